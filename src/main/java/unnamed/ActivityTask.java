/*
 * Runs once after the delay and can only hide the launch overlay. It leaves the overlay as it is
 * when the activity is gone or the page has already reported ready.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/**
 * Kind 2, posted 1200 ms after a page finished loading: a page that has not reported ready by then
 * (one without the bridge) no longer waits behind the launch overlay. An error overlay stays.
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ActivityTask(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isDestroyed() || activity.pageReady) {
            return;
        }
        LaunchOverlay overlay = activity.overlay;
        // A non-null state marks an error overlay, which has to stay visible.
        if (overlay != null && overlay.state == null) {
            overlay.hide();
        }
    }
}
