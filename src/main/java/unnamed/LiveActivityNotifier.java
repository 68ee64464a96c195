/*
 * Both methods are static pass-throughs to the inherited helpers, so either name gives the same
 * answer for the same input.
 */
package unnamed;

import android.content.Context;

/**
 * The name the bridge's "activity" message uses for {@link FocusNotifications}.
 */
public abstract class LiveActivityNotifier extends FocusNotifications {
    public static boolean canNotify(Context context) {
        return canPostNotifications(context);
    }

    public static int notificationId(String id) {
        return requestCode(id);
    }
}
