// Stand-in for CameraX's release of a surface texture once its request is done.
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceReleaser implements Consumer {
    public final CameraSessionHolder holder;
    public final FrameRequest request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaser(CameraSessionHolder holder, FrameRequest request, SurfaceTexture texture, Surface surface) {
        this.holder = holder;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        // CameraX then also counts down open inputs; this stub stops here.
        surface.release();
    }
}
