// Stand-in for the activity library's back-press dispatcher.
package unnamed;

import java.util.ArrayList;

/**
 * Keeps the back callbacks added to it; a back press goes to the most recently added one, or to
 * the fallback when there is none.
 */
public class Source {
    public final Runnable fallback;
    public final ArrayList<BackCallback> callbacks = new ArrayList<>();

    public Source(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(BackCallback callback, Object owner) {
        callbacks.add(callback);
    }

    public void onBackPressed() {
        if (!callbacks.isEmpty()) {
            // Disabled callbacks are not skipped here, as they are in OnBackPressedDispatcher.
            callbacks.get(callbacks.size() - 1).onBackInvoked();
        } else if (fallback != null) {
            fallback.run();
        }
    }
}
