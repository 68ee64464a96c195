/*
 * Stateless static helpers: none keeps data between calls, and the throwing ones never return
 * normally.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.Objects;

/**
 * Small shared helpers: equality, closing after a failure, late-initialised properties, and a few
 * others the app calls from many places. LangUtils, AppUtils and PropertyChecks are the same helper.
 */
public class Intrinsics {

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and one null against a value is not.
        return Objects.equals(first, second);
    }

    /** Closes resource; a failure while closing after cause is added to cause as suppressed. */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        // A null resource is ignored, so callers need not check for it.
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                // With no earlier failure, the close error propagates as is through sneakyThrow,
                // even a checked one. With an earlier failure, the close error is only recorded
                // and the caller's original error carries on.
                throw Intrinsics.<RuntimeException>sneakyThrow(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }

    /** Thrown when a property that is set later (in onCreate and the like) is read before. */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        throwUninitialized(name);
    }

    public static void failUninitialized(String name) {
        throwUninitialized(name);
    }

    /** Euclidean distance between (x1, y1) and (x2, y2). */
    public static float distance(int x1, int y1, int x2, int y2) {
        // The differences are widened to double before squaring, so a gap of 50,000 squares to
        // 2.5e9 with no int overflow; for example, (0,0) to (3,4) gives 5.
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Opens the system's settings page of this app. */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Runs task on the main thread: at once when called there, else posted to it. */
    public static void runTask(Runnable task) {
        // Looper identity decides the thread. For example, a call from a worker thread queues the
        // task on a new main-thread Handler and returns before the task runs.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            task.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so any throwable leaves here without being declared
        // or wrapped.
        throw (T) thrown;
    }
}
