// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

/**
 * The info of one camera: its characteristics, flash unit and zoom state. source holds the
 * Camera2 view of it, which is this object.
 */
public class CameraDetails implements CameraInfoHandle, CameraProperties {
    public final StandInCamera characteristics;
    public final StandInCamera flashInfo;
    public final TaggedValue source;
    public final CameraDetails details;

    public CameraDetails(StandInCamera camera) {
        this.characteristics = camera;
        this.flashInfo = camera;
        this.source = new TaggedValue(this, (byte) 0);
        this.details = this;
    }

    public final ResultDispatcher zoomState() {
        return characteristics.zoomState;
    }

    @Override
    public final CameraInfoHandle implementation() {
        return this;
    }
}
