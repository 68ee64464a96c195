// Stand-in for CameraX ImmutableZoomState: a snapshot of the zoom state.
package unnamed;

public class CameraStateResult {
    public final float zoomRatio;

    public CameraStateResult(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public static CameraStateResult fromState(ZoomStateHolder state) {
        return new CameraStateResult(state.zoomRatio);
    }
}
