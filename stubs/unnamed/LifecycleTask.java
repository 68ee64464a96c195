// Stand-in for androidx.core's ActivityRecreator posted steps.
package unnamed;

import android.app.Application;

public class LifecycleTask implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public LifecycleTask(Application application, RecreateCallbacks callbacks, byte kind) {
        this.first = application;
        this.second = callbacks;
        this.kind = kind;
    }

    public LifecycleTask(RecreateCallbacks callbacks, Object token, byte kind) {
        this.first = callbacks;
        this.second = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3 ends the relaunch by removing the callbacks; kind 2 only marks its start.
        if (kind == 3) {
            ((Application) first).unregisterActivityLifecycleCallbacks(
                    (Application.ActivityLifecycleCallbacks) second);
        }
    }
}
