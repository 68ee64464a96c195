// Stand-in for CameraX camera presence provider state.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraPresenceState {
    public final AtomicBoolean active = new AtomicBoolean(false);
    public CameraController cameraFactory;
    public CameraRepository cameraRepository;
    public List currentCameras = new ArrayList();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public RefreshTrigger refreshTrigger;

    public void onCameraAdded(String cameraId) {
    }

    public void onCameraRemoved(String cameraId) {
    }

    public void notifyPresenceChanged(Set added, Set removed) {
    }
}
