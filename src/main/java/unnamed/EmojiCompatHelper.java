/*
 * setState forwards the view and state unchanged to Logger.performHaptic, whose mapping decides
 * the feedback: for example "reject" gives a reject buzz and "tap" a light keyboard tap.
 */
package unnamed;

import android.text.InputFilter;
import android.view.View;

/**
 * The emoji helper of a text view, and the scan screen's haptic feedback: setState plays the
 * feedback for a state ("confirm" or "reject") on a view.
 */
public final class EmojiCompatHelper {
    public static void setState(View view, String state) {
        Logger.performHaptic(view, state);
    }

    public final InputFilter[] wrapFilters(InputFilter[] filters) {
        return filters;
    }
}
