// Stand-in for androidx.core's reflective activity relaunch helper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The hooks of the reflective relaunch (DispatchTask kind 0). This stand-in looks none of them up,
 * so they stay null and the relaunch always falls back to recreate().
 */
public final class ActivityRecreateHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Method method;
    public static Method primaryStopHook;
    public static Method fallbackStopHook;
    public static Field activityThreads;
    public static Field activityRecords;
}
