// Stand-in for CameraX's surface processor that renders two camera streams to its outputs.
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraStartController implements SurfaceTexture.OnFrameAvailableListener {
    public GlExecutor glExecutor;
    public Handler glHandler;
    public final Map outputSurfaces = new LinkedHashMap();
    public DualGlRenderer renderer;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public int surfaceRequestCount;
    public boolean started;
    public boolean cancelled;
    public CameraSessionHolder.Session session;

    public void tryStart() {
        started = !cancelled;
    }

    /**
     * Empty here; CameraX's dual processor renders both streams to its outputs.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
