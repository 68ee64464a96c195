// Stand-in for emoji2's EmojiTextViewHelper.HelperInternal19.
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public class ActiveTextViewHelper {
    public final TextView textView;
    public boolean enabled = true;

    public ActiveTextViewHelper(TextView textView) {
        this.textView = textView;
    }

    public void setAllCaps(boolean allCaps) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }
}
