// Stand-in for CameraX's Preview: asks its surface provider for a surface while attached to a camera.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.util.concurrent.Executor;

public final class PreviewUseCase {
    public static final Executor DEFAULT_SURFACE_PROVIDER_EXECUTOR = new Handler(Looper.getMainLooper())::post;
    public final ConfigHolder config;
    public Executor surfaceProviderExecutor;
    public SurfaceRequestSink surfaceProvider;
    public FrameRequest request;

    public PreviewUseCase(ConfigHolder config) {
        this.config = config;
    }

    public void setSurfaceProvider(SurfaceRequestSink provider) {
        // Only stores the provider; CameraX's Preview also sets the main-thread default executor
        // here.
        surfaceProvider = provider;
    }

    /** The camera started streaming to this use case: a new surface request goes to the provider. */
    public void onAttached() {
        FrameRequest next = new FrameRequest(new Size(1920, 1080), true);
        request = next;
        if (surfaceProvider != null) {
            surfaceProviderExecutor.execute(new TaskRunner2(surfaceProvider, next, (byte) 25));
        }
    }

    public void onDetached() {
        if (request != null) {
            request.close();
            request = null;
        }
    }
}
