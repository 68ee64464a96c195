/*
 * One listener class serves three buttons; the kind given at construction picks which one.
 */
package unnamed;

import android.view.View;

import world.aidd.mentor.scan.ScanActivity;

/** The scan screen's buttons: kind 0 closes, 1 opens this app's settings, 2 toggles the torch. */
public final class ScanClickListener implements View.OnClickListener {
    public final ScanActivity activity;
    public final byte kind;

    public ScanClickListener(ScanActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                AppUtils.openAppSettings(activity);
                return;
            default: {
                CameraHolder camera = activity.camera;
                // Before the camera is bound there is no control to switch, so the tap is ignored
                // and the flag stays unchanged.
                if (camera == null) {
                    return;
                }
                boolean on = !activity.flashEnabled;
                // The activity's flag is the source of truth: it is flipped first, then the torch
                // and the button's selected look are both set from it, so they stay in step.
                activity.flashEnabled = on;
                ((TorchControl) camera.getCameraControl()).enableTorch(on);
                activity.torchButton.setSelected(on);
            }
        }
    }
}
