// Stand-in for CameraX's ForwardingImageProxy.
package unnamed;

public abstract class ForwardingImageProxy implements ImageProxy {
    public final ImageProxy image;

    public ForwardingImageProxy(ImageProxy image) {
        this.image = image;
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return image.getPlanes();
    }

    @Override
    public ImageInfo getImageInfo() {
        return image.getImageInfo();
    }

    @Override
    public void close() {
        // No close listeners are notified here, unlike CameraX's, which calls each after closing.
        image.close();
    }
}
