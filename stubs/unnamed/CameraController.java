// Stand-in for CameraX camera2 control, camera factory, camera and non-blocking analyzer internals.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CameraController {
    public final Object lock = new Object();
    public Object pending;
    public ImageProxy pendingImage;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public final ListenerRegistry sessionListeners = new ListenerRegistry();
    public CameraEventTask zoomControl;
    public CharacteristicsSource metadata;
    public CameraInternal camera;
    public int state;
    public final Set cameraIds = new LinkedHashSet();
    public long sessionUpdateId;

    public Set getCameraIds() {
        return cameraIds;
    }

    public void updateCameras(List ids) {
        cameraIds.clear();
        cameraIds.addAll(ids);
    }

    /** Returns the id of the session update. */
    public long updateSessionConfig() {
        return ++sessionUpdateId;
    }

    /** The preferred AF mode if the camera has it, else AUTO (1) if it has that, else OFF (0). */
    public int getSupportedAfMode(int preferred) {
        return pickMode(metadata.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), preferred);
    }

    /** The preferred AE mode if the camera has it, else ON (1) if it has that, else OFF (0). */
    public static Integer getSupportedAeMode(CharacteristicsSource metadata, int preferred) {
        return pickMode(metadata.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), preferred);
    }

    private static int pickMode(int[] modes, int preferred) {
        if (modes == null) {
            return 0;
        }
        boolean hasOne = false;
        for (int mode : modes) {
            if (mode == preferred) {
                return preferred;
            }
            hasOne |= mode == 1;
        }
        return hasOne ? 1 : 0;
    }

    public void submitCaptureRequests(List requests) {
    }

    public void addSessionListener(Object listener) {
        ((HashSet) sessionListeners.listeners).add(listener);
    }

    public void processImage(ImageProxy image) {
        image.close();
    }

    public boolean isOpen() {
        return state == 7;
    }

    public void retry() {
    }
}
