// Stand-in for CameraX API 28 camera device compat.
package unnamed;

import android.hardware.camera2.CameraDevice;

public class CameraDeviceApi28 {
    public final CameraDevice device;
    public final Object extra;

    public CameraDeviceApi28(CameraDevice device, Object extra) {
        this.device = device;
        this.extra = extra;
    }
}
