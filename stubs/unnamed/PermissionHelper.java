// Stand-in for androidx.core's ContextCompat.checkSelfPermission.
package unnamed;

import android.content.Context;
import android.os.Process;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED) for this process. */
    public static int checkPermission(Context context, String permission) {
        // Unlike ContextCompat, a null permission is not rejected with a NullPointerException
        // before this call.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
