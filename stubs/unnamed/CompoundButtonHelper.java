// Stand-in for appcompat's AppCompatCompoundButtonHelper.
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CompoundButtonHelper {
    public final CompoundButton view;
    public ColorStateList buttonTintList;
    public PorterDuff.Mode buttonTintMode;
    public boolean hasButtonTintList;
    public boolean hasButtonTintMode;
    public boolean skipNextDraw;

    public CompoundButtonHelper(CompoundButton view) {
        this.view = view;
    }

    /**
     * Reads no attributes, whereas appcompat loads the button drawable, tint list and tint mode
     * here.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    public void applyTint() {
        Drawable button = view.getButtonDrawable();
        if (button != null && (hasButtonTintList || hasButtonTintMode)) {
            button = button.mutate();
            if (hasButtonTintList) button.setTintList(buttonTintList);
            if (hasButtonTintMode) button.setTintMode(buttonTintMode);
        }
    }
}
