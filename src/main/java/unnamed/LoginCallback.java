/*
 * onResult may be called on any thread. It posts a kind-12 TaskRunner, carrying callId and the
 * response, to the main looper through a new Handler, so the reply always runs later on the main
 * thread and never inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import world.aidd.mentor.MainActivity;

/** Hands a QR sign-in result to the main thread, where TaskRunner kind 12 sends it to the page. */
public final class LoginCallback {
    public final MainActivity activity;
    public final String callId;

    public LoginCallback(MainActivity activity, String callId) {
        this.activity = activity;
        this.callId = callId;
    }

    public void onResult(LoginResponse response) {
        new Handler(Looper.getMainLooper()).post(new TaskRunner(activity, callId, response, (byte) 12));
    }
}
