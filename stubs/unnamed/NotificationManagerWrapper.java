// Stand-in for androidx.core's NotificationManagerCompat: the system NotificationManager with posts that take no tag.
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerWrapper {
    public final Context context;
    public final NotificationManager manager;
    /** Runs the sign-in API's calls; set by HostConfig, the API object that extends this class. */
    public java.util.concurrent.Executor executor;

    public NotificationManagerWrapper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void notify(int id, Notification notification) {
        manager.notify(null, id, notification);
    }
}
