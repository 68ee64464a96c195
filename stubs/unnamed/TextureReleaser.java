// Stand-in for CameraX's release of a dual-processor surface texture.
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

public final class TextureReleaser implements Consumer {
    public final CameraStartController controller;
    public final SurfaceTexture texture;
    public final Surface surface;

    public TextureReleaser(CameraStartController controller, SurfaceTexture texture, Surface surface) {
        this.controller = controller;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.release();
        surface.release();
    }
}
