// Stand-in for CameraX ZoomStateImpl: the current zoom ratio within the camera's range.
package unnamed;

public class ZoomStateHolder {
    public float zoomRatio = 1.0f;
    public final float minZoomRatio;
    public final float maxZoomRatio;

    public ZoomStateHolder(float minZoomRatio, float maxZoomRatio) {
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public void setZoomRatio(float zoomRatio) {
        if (zoomRatio < minZoomRatio || zoomRatio > maxZoomRatio) {
            throw new IllegalArgumentException("Requested zoomRatio " + zoomRatio + " is not within valid range ["
                    + minZoomRatio + " , " + maxZoomRatio + "]");
        }
        // Only the ratio is stored here, whereas ZoomStateImpl also recomputes its linear zoom.
        this.zoomRatio = zoomRatio;
    }
}
