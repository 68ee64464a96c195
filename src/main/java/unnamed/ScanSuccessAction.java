/*
 * Built with the verdict and the code already known, so complete only sets the activity result and
 * finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import world.aidd.mentor.scan.ScanActivity;

/**
 * Ends the scan screen after an accepted code: a valid code goes back as the result under
 * QR_REQUEST_ID, otherwise the screen closes without a result.
 */
public final class ScanSuccessAction {
    public final boolean valid;
    public final ScanActivity activity;
    public final String code;

    public ScanSuccessAction(boolean valid, ScanActivity activity, String code) {
        this.valid = valid;
        this.activity = activity;
        this.code = code;
    }

    public final void complete() {
        // Once finish has run, the activity reports that it is finishing, so a second complete
        // changes nothing.
        if (activity.isFinishing()) {
            return;
        }
        if (valid) {
            // The extra key must match the one the caller reads, and the code is stored exactly as
            // given.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("world.aidd.mentor.QR_REQUEST_ID", code));
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
