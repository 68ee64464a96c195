// Stand-in for CameraX ZoomImpl: crops the sensor area by the zoom ratio.
package unnamed;

import android.graphics.Rect;

public class ZoomHandler {
    public final Rect sensorRect;
    public float zoomRatio = 1.0f;

    public ZoomHandler(Rect sensorRect) {
        this.sensorRect = sensorRect;
    }

    /** The centred part of the sensor that the current ratio shows. */
    public Rect getCropRegion() {
        int w = (int) (sensorRect.width() / zoomRatio);
        int h = (int) (sensorRect.height() / zoomRatio);
        int left = sensorRect.left + (sensorRect.width() - w) / 2;
        int top = sensorRect.top + (sensorRect.height() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    public void setZoomRatio(float zoomRatio, ResultCallback2 completer) {
        this.zoomRatio = zoomRatio;
        // Completes at once; CameraX waits for a capture result with the new crop.
        completer.onSuccess(null);
    }
}
