// Stand-in for the camera library's error log.
package unnamed;

import android.util.Log;

public final class Diagnostics {
    public static void logError(String tag, String message, RuntimeException error) {
        Log.e(tag, message, error);
    }
}
