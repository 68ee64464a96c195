/*
 * One object serves four suppliers, and get switches on kind at every call, so each call builds a
 * fresh HostConfig, triggers a new page refresh, or reads the current foreground flag or
 * preferences.
 */
package unnamed;

import android.content.Context;

import java.util.function.Supplier;

import world.aidd.mentor.MainActivity;

/**
 * MainActivity's suppliers, by kind: 0 the sign-in API (HostConfig), 1 the overlay's retry
 * action (refreshPage), 2 whether the activity is in the foreground (UpdateChecker's ReportBridge), 3 the app's preferences.
 */
public final class ActivitySupplier implements Supplier<Object>, ReportBridge {
    public final MainActivity activity;
    public final byte kind;

    public ActivitySupplier(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new HostConfig(activity);
            case 1:
                // The retry action runs for its effect, and callers get null.
                activity.refreshPage();
                return null;
            case 2:
                // UpdateChecker reads this as "in the foreground": set in onStart, cleared in onStop.
                return activity.inForeground;
            default:
                // Every kind other than 0 to 2 lands here; the private preferences file is named
                // mentor.
                return activity.getSharedPreferences("mentor", Context.MODE_PRIVATE);
        }
    }
}
