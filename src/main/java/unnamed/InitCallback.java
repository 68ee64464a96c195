/*
 * Both outcomes change the initializer's state while holding its lock, so they never interleave
 * with other code synchronized on that lock.
 */
package unnamed;

import android.content.Context;

/**
 * Kind 10: the outcome of a camera runtime initialisation. Success makes the runtime the
 * provider's; failure clears the pending start so a later call tries again.
 */
public final class InitCallback {
    public final CameraInitializer initializer;
    public final CameraRuntime runtime;
    public final Context context;
    public final byte kind;
    public final boolean clearConfig;

    public InitCallback(CameraInitializer initializer, CameraRuntime runtime, Context context, byte kind,
            boolean clearConfig) {
        this.initializer = initializer;
        this.runtime = runtime;
        this.context = context;
        this.kind = kind;
        this.clearConfig = clearConfig;
    }

    public final void onSuccess(Object result) {
        synchronized (initializer.lock) {
            initializer.cameraRuntime = runtime;
            // The application context is stored, not the context that was passed in.
            initializer.context = context.getApplicationContext();
        }
    }

    public final void onFailure(Throwable error) {
        synchronized (initializer.lock) {
            initializer.pending = null;
            initializer.cameraRuntime = null;
            // pending and cameraRuntime are cleared, so the next attempt finds no runtime and no
            // start in progress; the shutdown task is kept in lastTask.
            initializer.lastTask = runtime.shutdown();
        }
    }
}
