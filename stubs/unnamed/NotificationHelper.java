// Stand-in for androidx.core's NotificationManagerCompat, under the name the bridge's "activity" message uses.
package unnamed;

import android.content.Context;

public class NotificationHelper extends NotificationManagerWrapper {
    public NotificationHelper(Context context) {
        super(context);
    }
}
