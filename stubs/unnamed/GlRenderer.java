// Stand-in for CameraX's OpenGL renderer of one input texture.
package unnamed;

public class GlRenderer {
    public Thread glThread;
    public final java.util.concurrent.atomic.AtomicBoolean initFlag = new java.util.concurrent.atomic.AtomicBoolean();
    public int textureId;

    /**
     * Empty here; CameraX records the surface for rendering.
     */
    public void registerSurface(android.view.Surface surface) {
    }
}
