// Stand-in for androidx.core's ServiceCompat.startForeground: the typed calls of API 29 and 34.
package unnamed;

import android.app.Notification;
import android.app.Service;

public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    public static void startForegroundApi29(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }

    /** From API 34 a type the manifest does not declare throws instead of being ignored. */
    public static void startForegroundApi34(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}
