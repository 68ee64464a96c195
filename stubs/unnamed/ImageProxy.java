// Stand-in for CameraX's ImageProxy: an image with planes that its consumer closes.
package unnamed;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    int getFormat();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();
}
