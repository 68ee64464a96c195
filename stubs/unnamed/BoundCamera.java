// Stand-in for CameraX's Camera: the control and info of a camera bound to a lifecycle.
package unnamed;

public interface BoundCamera {
    ControlHandle getCameraControl();

    CameraProperties getCameraInfo();

    default CameraControls getControls() {
        return getCameraControl();
    }
}
