/*
 * A null listener clears the view's listener. Otherwise each insets pass is wrapped in
 * WindowInsetsCompat, handed to the listener, and its answer unwrapped back to platform insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Installs an InsetsListener as the view's window-insets listener. */
public class InsetsCompat {

    public static void setInsetsListener(View view, InsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsets result = listener.onApplyInsets(v, new WindowInsetsCompat(insets)).toWindowInsets();
            // Before API 29 there is no shared consumed instance: consume the given one.
            return result != null ? result : insets.consumeSystemWindowInsets();
        });
    }

    /**
     * An alias with the platform method's name; it behaves exactly like setInsetsListener.
     */
    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        setInsetsListener(view, listener);
    }
}
