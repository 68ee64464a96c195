// Stand-in for CameraX's check of a capture result.
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

public interface ResultMatcher {
    boolean matches(TotalCaptureResult result);
}
