// Stand-in for emoji2's EmojiTextViewHelper.HelperInternal.
package unnamed;

import android.text.InputFilter;

public abstract class BaseTextViewHelper {
    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract InputFilter[] getFilters(InputFilter[] filters);
}
