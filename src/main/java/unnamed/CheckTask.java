/*
 * A kind 0 task builds its own kind 1 follow-up, fills in its result away from the caller, and
 * posts it through mainHandler. The busy flag and the state report therefore happen on the
 * handler's thread.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 0 runs on the checker's executor: fetches update.json and posts the outcome to the main
 * thread. Kind 1 is that main-thread part: clears busy and reports the state.
 */
public final class CheckTask implements Runnable {
    public final UpdateChecker checker;
    public final boolean userInitiated;
    public final byte kind;
    public JSONObject result;

    public CheckTask(UpdateChecker checker, boolean userInitiated, byte kind) {
        this.checker = checker;
        this.userInitiated = userInitiated;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            CheckTask done = new CheckTask(checker, userInitiated, (byte) 1);
            try {
                done.result = checker.checkForUpdate();
            } catch (Throwable error) {
                Log.w("MentorUpdater", "Update check failed", error);
                try {
                    done.result = new JSONObject().put("state", "error");
                } catch (JSONException ignored) {
                }
            }
            checker.mainHandler.post(done);
            return;
        }
        // busy is cleared before anything else, so a null result still ends the busy phase.
        checker.busy = false;
        // A rejected manifest (null) ends the check without a state of its own.
        if (result != null) {
            checker.reportState(result, userInitiated);
        }
    }
}
