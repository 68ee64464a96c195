/*
 * Wraps an image proxy and reports a given size and image info in place of the wrapped image's
 * own. With a null size, the wrapped image's width and height are read once in the constructor and
 * kept, so later changes there are not seen. Any calls that are not overridden go to the delegate
 * through ForwardingImageProxy.
 */
package unnamed;

import android.util.Size;

public final class SizedImageInfo extends ForwardingImageProxy {
    public final Object lock;
    public final int width;
    public final int height;
    public final ImageInfo metadata;

    public SizedImageInfo(ImageProxy delegate, Size size, ImageInfo metadata) {
        super(delegate);
        this.lock = new Object();

        int w, h;
        if (size == null) {
            w = this.image.getWidth();
            h = this.image.getHeight();

            this.width = w;
            this.height = h;
        } else {
            w = size.getWidth();
            h = size.getHeight();

            this.width = w;
            this.height = h;
        }

        this.metadata = metadata;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.metadata;
    }
}
