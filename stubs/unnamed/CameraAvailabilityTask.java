// Stand-in for CameraX task that forwards a camera access priority change to the availability callback.
package unnamed;

import android.hardware.camera2.CameraManager;

public class CameraAvailabilityTask {
    public CameraManager.AvailabilityCallback callback;
}
