// Stand-in for CameraX listener told of the current camera id list.
package unnamed;

import java.util.List;

public interface CameraListener {
    void onCamerasUpdated(List cameraIds);
}
