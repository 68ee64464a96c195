/*
 * There is one abstract method, so a lambda can be passed wherever a listener is expected.
 */
package unnamed;

import android.view.View;

/** Applies window insets to a view; returns what is left for its children. */
public interface InsetsListener {
    WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets);
}
