package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Context helpers. */
public final class ContextHelper {
    private ContextHelper() {
    }

    /**
     * Checks the permission for this process's own pid and uid, returning PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static Executor mainExecutor(Context context) {
        // The returned executor runs tasks on the main thread.
        return context.getMainExecutor();
    }
}
