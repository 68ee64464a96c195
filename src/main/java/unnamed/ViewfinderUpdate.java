/*
 * Runnable built with a detection's offsets and run on the main thread, where it converts image
 * offsets to view pixels, stores the target on ScanActivity's viewfinder and stamps the time.
 */
package unnamed;

import android.os.SystemClock;

import world.aidd.mentor.scan.ScanActivity;
import world.aidd.mentor.scan.ViewfinderView;

/**
 * Moves the viewfinder's target onto a detection, on the main thread. The offsets are image
 * pixels from the image centre in view axes; the preview fills the view, so the image is scaled
 * by the larger of the two view-to-image ratios around the view centre.
 */
public final class ViewfinderUpdate implements Runnable {
    public final ScanActivity activity;
    public final int viewportWidth;
    public final int viewportHeight;
    public final FloatBox offsetX;
    public final FloatBox offsetY;
    public final Detection detection;
    public final int side;

    public ViewfinderUpdate(ScanActivity activity, int viewportWidth, int viewportHeight, FloatBox offsetX,
            FloatBox offsetY, Detection detection, int side) {
        this.activity = activity;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.detection = detection;
        this.side = side;
    }

    @Override
    public final void run() {
        ViewfinderView view = activity.viewfinder;
        // Before layout the view has no size, so the update is dropped rather than kept for later.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // Example: a 1080x1920 view over a 480x640 image gives ratios 2.25 and 3.0, so scale is
        // 3.0.
        float scale = Math.max(view.getWidth() / (float) viewportWidth, view.getHeight() / (float) viewportHeight);
        // The FloatBox values are read when run executes, not when the runnable was built; an
        // offset of 10 at scale 3.0 puts the centre at 540 + 30 = 570.
        view.targetCenterX = view.getWidth() / 2.0f + offsetX.value * scale;
        view.targetCenterY = view.getHeight() / 2.0f + offsetY.value * scale;
        // Scaled the same way: extent 0.5 with side 200 at scale 3.0 gives 300.
        view.targetSize = detection.extent * side * scale;
        // Uptime clock, so the stamp ignores wall-clock changes; invalidate then redraws with the
        // new target.
        view.lastTriggerTime = SystemClock.uptimeMillis();
        view.invalidate();
    }
}
