// Stand-in for CameraX's OpenGL renderer of two input textures.
package unnamed;

public final class DualGlRenderer extends GlRenderer {
    public int primaryTextureId;
    public int secondaryTextureId;
}
