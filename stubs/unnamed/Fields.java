// Stand-in for CameraX's image input options.
package unnamed;

public final class Fields {
    public static final CameraOption INT_OPTION = new CameraOption("camerax.core.imageInput.inputFormat", Integer.class, null);
    public static final CameraOption RANGE = new CameraOption("camerax.core.imageInput.inputDynamicRange", Values.class, null);
}
