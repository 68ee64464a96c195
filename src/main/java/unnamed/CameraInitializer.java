/*
 * Plain mutable state. lastTask starts already completed with null, so the first start has nothing
 * to wait for.
 */
package unnamed;

import android.content.Context;

/**
 * The shared camera provider's state (its lifecycle manager): under lock, cameraRuntime is the
 * initialised runtime, pending is the running or finished start, and
 * lastTask the last shutdown that a new start waits for.
 */
public class CameraInitializer extends LifecycleManager {
    public ListenableResult pending;
    public ListenableResult lastTask = ChainedFuture.immediate(null);
    public Context context;
}
