// Stand-in for CameraX's Logger.
package unnamed;

import android.util.Log;

public final class CameraLog {
    public static void d(String tag, String message) {
        // Logs on every call, whereas CameraX's Logger first checks its minimum log level.
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
