/*
 * Posted as a delayed timeout; when it fires it turns the spinner off, whatever the page has done
 * in the meantime.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/** Kind 1: stops the pull-to-refresh spinner when the page has not answered in time. */
public final class ActivityListener implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ActivityListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The refresh layout may not exist yet.
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
