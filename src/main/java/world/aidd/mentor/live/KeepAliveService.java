/*
 * Keeps the newest entry of FocusNotifications.active shown as a foreground notification. Each
 * start command takes the last value in the map's iteration order, builds its notification and
 * promotes the service, using the call that fits the API level. When the map is empty, the service
 * stops itself instead. START_NOT_STICKY means the system does not restart it after killing it, so
 * the notification is only refreshed when the service is started again.
 */
package world.aidd.mentor.live;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import unnamed.FocusNotifications;
import unnamed.ForegroundCompat;
import unnamed.NotificationData;

/**
 * Foreground host for the live notification.
 */
public final class KeepAliveService extends Service {
    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The last entry of the map is the one shown.
        NotificationData focus = null;
        // The loop keeps overwriting focus, so after it ends focus holds the final value. It stays
        // null when the map is empty.
        for (Object entry : FocusNotifications.active.values()) {
            focus = (NotificationData) entry;
        }
        // With nothing to show, the service stops rather than going to the foreground without a
        // notification.
        if (focus == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The id comes from the entry's id, so each entry keeps one notification id.
        int id = FocusNotifications.requestCode(focus.id);
        Notification notification = FocusNotifications.buildNotification(this, focus);
        // The data-sync foreground type only exists from API 29. Below that, 0 is passed and only
        // the plain startForeground branch uses it.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundCompat.startForegroundApi34(this, id, notification, type);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundCompat.startForegroundApi29(this, id, notification, type);
        } else {
            startForeground(id, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void onTimeout(final int startId, final int fgsType) {
        // The system calls this when the foreground time limit for the service's type runs out,
        // and the service then has to stop itself.
        stopSelf();
    }

    public static final int defaultId = 0;
}
