// Stand-in for CameraX CameraRepository: the cameras known by id.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CameraRepository implements CameraListener {
    public final Object lock = new Object();
    /** Camera id to camera. */
    public final LinkedHashMap cameras = new LinkedHashMap();

    public ArrayList getCameras() {
        synchronized (lock) {
            return new ArrayList(cameras.values());
        }
    }

    /** Cameras whose id is no longer listed are dropped. */
    @Override
    public void onCamerasUpdated(List cameraIds) {
        synchronized (lock) {
            cameras.keySet().retainAll(cameraIds);
        }
    }
}
