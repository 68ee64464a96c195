// Stand-in for CameraX's tag bundle of an image.
package unnamed;

public final class TagBundle {
    public static final TagBundle EMPTY = new TagBundle();
}
