/*
 * Capture-result check that completes its callback with null once a result matches the stored
 * frame number.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

public final class FrameNumberWaiter implements CaptureResultCheck {
    public final long frameNumber;
    public final ResultCallback2 completer;

    public FrameNumberWaiter(long frameNumber, ResultCallback2 completer) {
        this.frameNumber = frameNumber;
        this.completer = completer;
    }


    @Override
    public final boolean matches(TotalCaptureResult captureResult) {
        // Returns true only for the matching result; any other result leaves the callback
        // untouched.
        if (CaptureControl.matchesFrame(captureResult, this.frameNumber)) {
            this.completer.complete(null);
            return true;
        }

        return false;
    }
}
