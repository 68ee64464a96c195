// Stand-in for CameraX ImageProxy.PlaneProxy: one plane of an image.
package unnamed;

import java.nio.ByteBuffer;

public interface PlaneProxy {
    ByteBuffer getBuffer2();

    int getRowStride2();

    int getPixelStride2();
}
