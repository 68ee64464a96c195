/*
 * Wraps platform WindowInsets in a WindowInsetsImpl that does the per-type reads; toWindowInsets
 * hands the wrapped platform object back.
 */
package unnamed;

import android.view.WindowInsets;

/** Window insets as the app's listeners see them. */
public final class WindowInsetsCompat {
    /** Insets fully used up: children get nothing more. */
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? WindowInsets.CONSUMED : null);

    public final WindowInsetsImpl impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.impl = new WindowInsetsImpl(insets);
    }

    /**
     * Below API 29 CONSUMED wraps null, so this returns null for it.
     */
    public WindowInsets toWindowInsets() {
        return impl.insets;
    }
}
