// Stand-in for androidx.core's trace and state logging helpers.
package unnamed;

import android.util.Log;

public final class Utils {
    public static void logState(Object tag, boolean open) {
        Log.d("CameraState", "open=" + open);
    }

    public static String wrapSectionName(String name) {
        return TraceNames.sectionName(name);
    }
}
