/*
 * Combines focus, torch and zoom in one type; setting the zoom returns a result to wait on.
 */
package unnamed;

/** The control of a camera: zoom, torch and focus. */
public interface ControlHandle extends CameraControls, TorchControl {
    ListenableResult setZoomRatio(float ratio);
}
