// Stand-in for CameraX's camera presence source that publishes the camera list.
package unnamed;

import java.util.List;

public final class CameraPresenceSource {
    public Object cameraIdSource;
    public List cameras;
    public Throwable error;

    public void publish(List cameras, Throwable error) {
        this.cameras = cameras;
        this.error = error;
    }
}
