// Stand-in for appcompat's AppCompatEmojiTextHelper.
package unnamed;

import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextViewHelper {
    public final TextView view;
    public final Internal helper = new Internal();

    public EmojiTextViewHelper(TextView view) {
        this.view = view;
    }

    /**
     * Does nothing here, unlike appcompat, which reads and applies the emoji setting from the
     * attributes.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    public void setAllCaps(boolean allCaps) {
    }

    public void setEnabled(boolean enabled) {
    }

    /** Holds emoji2's text view helper. */
    public static final class Internal {
        public Object wrapped;
    }
}
