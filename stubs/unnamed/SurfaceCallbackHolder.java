// Stand-in for CameraX holder of a capture session state callback.
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public class SurfaceCallbackHolder {
    public CameraCaptureSession.StateCallback callback;
}
