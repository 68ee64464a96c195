// Stand-in for CameraX API 28 capture session compat.
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureSessionApi28 {
    public final CameraCaptureSession session;
    public final Object extra;

    public CaptureSessionApi28(CameraCaptureSession session, Object extra) {
        this.session = session;
        this.extra = extra;
    }
}
