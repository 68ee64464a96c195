// Stand-in for CameraX's camera2 capture control with its state listeners.
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureControl {
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public static boolean matchesFrame(TotalCaptureResult result, long frameNumber) {
        return result.getFrameNumber() == frameNumber;
    }
}
