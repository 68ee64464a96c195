// Stand-in for CameraX FocusMeteringControl state.
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class FocusMeteringController {
    public static final MeteringRectangle[] EMPTY_RECTS = new MeteringRectangle[0];

    public boolean active;
    public CameraController controller;
    public CameraScheduler scheduler;
    public int template = CameraDevice.TEMPLATE_PREVIEW;
    public Rational cachedRatio;
    public MeteringRectangle[] afRects = EMPTY_RECTS;
    public MeteringRectangle[] aeRects = EMPTY_RECTS;
    public MeteringRectangle[] awbRects = EMPTY_RECTS;
    public boolean afTriggered;
    public boolean focusCompleted;
    public int focusState;
    public ResultCallback2 focusCompleter;
    public FocusResultListener sessionListener;
    public Future autoCancelFuture;
    public Future timeoutFuture;
    public long sequenceId;

    /**
     * Up to maxRegions rectangles, each a sixth of the crop region's size, centred on the
     * normalized points; none when maxRegions is 0.
     */
    public List buildRectangles(List points, int maxRegions, Rational ratio, Rect crop, int mode) {
        // ratio and mode are ignored here and every rectangle is a fixed sixth of the crop;
        // CameraX sizes each from its point, corrects for the aspect ratio and drops points
        // outside the frame.
        ArrayList rects = new ArrayList();
        for (Object item : points) {
            if (rects.size() >= maxRegions) {
                break;
            }
            FocusPoint point = (FocusPoint) item;
            int halfW = crop.width() / 12;
            int halfH = crop.height() / 12;
            int cx = crop.left + (int) (point.x * crop.width());
            int cy = crop.top + (int) (point.y * crop.height());
            Rect rect = new Rect(Math.max(crop.left, cx - halfW), Math.max(crop.top, cy - halfH),
                    Math.min(crop.right, cx + halfW), Math.min(crop.bottom, cy + halfH));
            rects.add(new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rects;
    }
}
