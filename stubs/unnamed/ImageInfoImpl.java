// Stand-in for CameraX's immutable image info.
package unnamed;

import android.graphics.Matrix;

public final class ImageInfoImpl implements ImageInfo {
    public final TagBundle tagBundle;
    public final long timestamp;
    /**
     * Not returned by getRotationDegrees here, which gives 0; CameraX returns it.
     */
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransform;
    public final int flashState;

    public ImageInfoImpl(TagBundle tagBundle, long timestamp, int rotationDegrees, Matrix sensorToBufferTransform, int flashState) {
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.flashState = flashState;
    }
}
