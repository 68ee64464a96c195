package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The reflective relaunch used below API 28 (DispatchTask kind 0). From API 28 on, recreate() is
 * used and none of the hooks is looked up, so they stay null.
 */
public final class ActivityRecreateHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Method method;
    public static Method primaryStopHook;
    public static Method fallbackStopHook;
    public static Field activityThreads;
    public static Field activityRecords;
}
