/*
 * Adapts an android.media.Image to the ImageProxy interface. The planes are wrapped once in the
 * constructor, each with code 6, and a null plane array becomes an empty one; the image info
 * carries an empty tag bundle, the image timestamp and an identity Matrix. Size and format are
 * read from the image on each call, and close() closes the image.
 */
package unnamed;

import android.graphics.Matrix;
import android.media.Image;

public final class MediaImageProxy implements ImageProxy {
    public final Image image;
    public final MultiTypeWrapper[] planes;
    public final ImageInfo imageInfo;

    public MediaImageProxy(Image image) {
        this.image = image;
        Image.Plane[] planeArray = image.getPlanes();
        if (planeArray != null) {
            this.planes = new MultiTypeWrapper[planeArray.length];
            for (int i = 0; i < planeArray.length; i++) {
                this.planes[i] = new MultiTypeWrapper(planeArray[i], (byte) 6);
            }
        } else {
            this.planes = new MultiTypeWrapper[0];
        }
        this.imageInfo = new ImageInfoImpl(TagBundle.EMPTY, image.getTimestamp(), 0, new Matrix(), 0);
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final PlaneProxy[] getPlanes() {
        return this.planes;
    }

    @Override
    public final void close() {
        this.image.close();
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    @Override
    public final int getFormat() {
        return this.image.getFormat();
    }
}
