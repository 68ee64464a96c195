// Stand-in for CameraX pre-API-28 camera device/session compat, and the emoji edit text helper.
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.widget.EditText;

public class CompatWrapper {
    public final Object target;
    public final Object extra;

    public CompatWrapper(CameraCaptureSession session, SessionHandlerHolder handler) {
        this.target = session;
        this.extra = handler;
    }

    public CompatWrapper(CameraDevice device, DeviceHandlerHolder handler) {
        this.target = device;
        this.extra = handler;
    }

    public CompatWrapper(EditText text, byte type) {
        this.target = text;
        this.extra = type;
    }
}
