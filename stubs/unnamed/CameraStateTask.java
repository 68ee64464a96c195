// Stand-in for CameraX task that updates the camera's active state after a device state change.
package unnamed;

public class CameraStateTask {
    public boolean cancelled;
    public CameraController controller;
}
