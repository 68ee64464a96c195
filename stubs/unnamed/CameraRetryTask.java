// Stand-in for CameraX task that reopens the camera after an error.
package unnamed;

public class CameraRetryTask {
    public CameraController controller;
}
