// Stand-in for CameraX's aspect-ratio strategy of a resolution selector.
package unnamed;

public class AspectMode {
    public static final AspectMode DEFAULT = new AspectMode();
}
