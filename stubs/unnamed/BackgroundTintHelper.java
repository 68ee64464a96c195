// Stand-in for appcompat's AppCompatBackgroundHelper.
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundTintHelper {
    public final View view;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    /**
     * Empty here, so XML backgroundTint attributes are ignored; appcompat reads them.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * Ignores resId; appcompat also takes the resource's default tint.
     */
    public void applyBackgroundResource(int resId) {
        applyTint();
    }

    public void onSetBackgroundDrawable() {
        applyTint();
    }

    public void applyTint() {
        Drawable background = view.getBackground();
        if (background != null && tintList != null) {
            background.setTintList(tintList);
            if (tintMode != null) background.setTintMode(tintMode);
        }
    }

    public ColorStateList getTintList() {
        return tintList;
    }

    public PorterDuff.Mode getTintMode() {
        return tintMode;
    }

    public void setTintList(ColorStateList list) {
        tintList = list;
        applyTint();
    }

    public void setTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
        applyTint();
    }
}
