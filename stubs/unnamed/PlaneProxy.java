// Stand-in for CameraX ImageProxy.PlaneProxy: one plane of an image.
package unnamed;

import java.nio.ByteBuffer;

public interface PlaneProxy {
    ByteBuffer getBuffer();

    int getRowStride();

    int getPixelStride();
}
