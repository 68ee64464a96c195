// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * One camera runtime: the repository of the device's cameras, ready once initialize's result
 * completes.
 */
public final class CameraRuntime {
    public final Context context;
    public final Object config;
    public final CameraRepository cameraRepository = new CameraRepository();
    public CaptureCoordinator captureCoordinator;
    public final Executor executor = DirectExecutors.direct();
    public HandlerThread handlerThread;
    public ChainedFuture initFuture;

    public CameraRuntime(Context context, Object config) {
        this.context = context;
        this.config = config;
    }

    /** Enumerates the device's cameras into the repository; the same result on later calls. */
    public final synchronized ListenableResult initialize() {
        if (initFuture == null) {
            initFuture = new ChainedFuture();
            try {
                synchronized (cameraRepository.lock) {
                    for (StandInCamera camera : StandInCamera.availableCameras()) {
                        cameraRepository.cameras.put(camera.id, camera);
                    }
                }
                initFuture.set(null);
            } catch (Throwable e) {
                initFuture.setException(e);
            }
        }
        return initFuture;
    }

    public final ListenableResult shutdown() {
        // Completes at once and releases nothing, whereas CameraX's shutdown first deinitialises
        // its camera repository.
        return ChainedFuture.immediate(null);
    }
}
