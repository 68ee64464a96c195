/*
 * Carries one progress sample from the download to the main thread. There it builds a
 * "downloading" state object, lets UpdateChecker.putUpdateInfo add the update's details, and hands
 * the result to reportState.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Posted to the main thread while an APK downloads: reports "downloading" with the fraction done. */
public final class ProgressRunnable implements Runnable {
    public final UpdateChecker checker;
    public final double progress;
    public final UpdateInfo update;

    public ProgressRunnable(UpdateChecker checker, double progress, UpdateInfo update) {
        this.checker = checker;
        this.progress = progress;
        this.update = update;
    }

    @Override
    public void run() {
        try {
            checker.reportState(UpdateChecker.putUpdateInfo(new JSONObject()
                    .put("state", "downloading")
                    .put("progress", progress), update), true);
        } catch (JSONException error) {
            // put fails only on a non-finite number, such as a NaN progress. The failure is
            // rethrown unchecked because run cannot throw checked exceptions.
            throw new IllegalStateException(error);
        }
    }
}
