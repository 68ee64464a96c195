/*
 * Both entry points read the activity's live state at each call and treat a destroyed activity as
 * gone: validation then answers false and state changes are dropped.
 */
package unnamed;

import org.json.JSONObject;

import world.aidd.mentor.MainActivity;

/**
 * MainActivity's consumers, by kind: 0 passes each update state to the page as a
 * `mentorhost:update` event; 1 is the activity's registration for ScanActivity, which asks it
 * whether a scanned login code is one the main screen passes on (the same check as
 * ActivityCallbacks applies to the scan result).
 */
public final class ActivityConsumer implements UpdateCallback, ScanCompanion {
    public final MainActivity activity;
    public final byte kind;

    public ActivityConsumer(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object validate(String code) {
        // The answer is boxed to Object for the ScanCompanion contract, and a destroyed activity
        // rejects every code.
        return Boolean.valueOf(!activity.isDestroyed() && MainActivity.AUTH_PARAM_PATTERN.matches(code));
    }

    @Override
    public void onStateChanged(JSONObject state) {
        JsBridge bridge = activity.bridge;
        // The bridge stays null until the page is wired up, so any state sent before then is
        // dropped, not queued.
        if (bridge != null && !activity.isDestroyed()) {
            bridge.emit("mentorhost:update", state);
        }
    }
}
