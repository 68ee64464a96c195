// Stand-in for CameraX's surface processor that renders one camera stream to its outputs.
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraSessionHolder implements SurfaceTexture.OnFrameAvailableListener {
    public GlExecutor glExecutor;
    public Handler glHandler;
    public final Map outputSurfaces = new LinkedHashMap();
    public GlRenderer renderer;
    public int surfaceRequestCount;
    public boolean ready;
    public Session session;

    /**
     * Empty here; CameraX's processor renders each frame to its output surfaces.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }

    public interface Session {
        void submit(CaptureConfig config);
    }
}
