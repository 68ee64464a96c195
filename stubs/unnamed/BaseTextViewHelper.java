// Stand-in for emoji2's EmojiTextViewHelper.HelperInternal.
package unnamed;

import android.text.InputFilter;

public abstract class BaseTextViewHelper {
    public abstract void setAllCaps(boolean z);

    public abstract void setEnabled(boolean z);

    public abstract InputFilter[] getFilters(InputFilter[] filters);
}
