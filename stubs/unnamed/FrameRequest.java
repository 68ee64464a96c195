// Stand-in for CameraX's SurfaceRequest as the surface processors and PreviewView see it.
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class FrameRequest extends SurfaceRequestResult {
    public final Size resolution;
    public final boolean primary;
    public Surface surface;
    public Executor releaseExecutor;
    public Consumer releaseCallback;
    public Object updateListener;

    public FrameRequest(Size resolution, boolean primary) {
        super(resolution);
        this.resolution = resolution;
        this.primary = primary;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer releaseCallback) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaseCallback = releaseCallback;
    }

    public void setUpdateListener(Executor executor, RequestCallback listener) {
        // The executor is dropped here; CameraX calls the listener on it with each transformation
        // update.
        this.updateListener = listener;
    }

    /** The camera is done with the surface: the provider's callback releases it on its executor. */
    public void close() {
        Consumer callback = releaseCallback;
        release();
        if (callback != null) {
            releaseCallback = null;
            releaseExecutor.execute(() -> callback.accept(this));
        }
    }
}
