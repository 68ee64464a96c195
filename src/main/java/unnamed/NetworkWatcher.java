/*
 * Listens for connectivity coming back and, on the main thread, reloads the page through
 * MainActivity when the launch overlay shows its offline state. The system calls onAvailable off
 * the main thread, so the work is posted to a handler on the main looper before it touches the
 * activity.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import world.aidd.mentor.MainActivity;

/** When the network comes back while the offline overlay shows, the page is loaded again. */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        mainHandler.post(() -> {
            // The callback can outlive the activity, so nothing runs against a destroyed one.
            if (activity.isDestroyed()) {
                return;
            }
            LaunchOverlay overlay = activity.overlay;
            // Only OFFLINE triggers a reload. A server failure or an update restart keeps its
            // overlay, and a missing overlay is ignored.
            if (overlay != null && overlay.state == OverlayState.OFFLINE) {
                activity.refreshPage();
            }
        });
    }
}
