// Stand-in for appcompat's AppCompatTextHelper (compound drawable tint).
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CompoundDrawablesHelper {
    public final TextView view;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public CompoundDrawablesHelper(TextView view) {
        this.view = view;
    }

    /**
     * Reads no attributes, whereas appcompat loads the text appearance, the compound drawables and
     * their tint here.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    public void applyCompoundTint() {
        if (tintList == null && tintMode == null) return;
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            if (drawable == null) continue;
            if (tintList != null) drawable.setTintList(tintList);
            if (tintMode != null) drawable.setTintMode(tintMode);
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
    }

    public void setTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
    }
}
