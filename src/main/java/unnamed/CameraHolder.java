/*
 * Implementers supply the raw getters and the defaults add typed views. Because cameraInfo casts,
 * getCameraInfo has to return a CameraInfoHandle.
 */
package unnamed;

/**
 * A camera bound to a lifecycle, as the scan screen reads it: cameraInfo and cameraControl are
 * the bound camera's info and control.
 */
public interface CameraHolder {
    Object getCameraControl();

    Object getCameraInfo();

    default CameraInfoHandle cameraInfo() {
        return (CameraInfoHandle) getCameraInfo();
    }

    default Object cameraControl() {
        return getCameraControl();
    }
}
