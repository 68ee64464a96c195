// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

/**
 * The control of one camera. Each call changes the camera's state and returns a completed
 * result. control is the Camera2 control behind it, which is this object.
 */
public class CameraControlsImpl implements ControlHandle {
    public final StandInCamera camera;
    public final ControlHandle control;
    public final RequestOptionsUpdater requestOptions;

    public CameraControlsImpl(StandInCamera camera) {
        this.camera = camera;
        this.control = this;
        this.requestOptions = new RequestOptionsUpdater(camera);
    }

    public final ListenableResult setZoom(float ratio) {
        return setZoomRatio(ratio);
    }

    @Override
    public final ListenableResult setZoomRatio(float ratio) {
        return camera.setZoomRatio(ratio);
    }

    @Override
    public final ListenableResult enableTorch(boolean on) {
        return camera.enableTorch(on);
    }

    @Override
    public final ListenableResult startFocus(FocusAction action) {
        return camera.startFocus(action);
    }
}
