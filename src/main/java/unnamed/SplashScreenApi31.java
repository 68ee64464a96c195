/*
 * Adds no behavior to ResultBinder: the constructor only passes the activity up.
 */
package unnamed;

import android.app.Activity;

/** The splash on API 31 and up, where the system draws it; the hold works the same way. */
public class SplashScreenApi31 extends ResultBinder {
    public SplashScreenApi31(Activity activity) {
        super(activity);
    }
}
