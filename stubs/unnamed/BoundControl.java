// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

/** The control a bound camera hands out; control is the control behind it. */
public class BoundControl extends Camera2Control {
    public BoundControl(StandInCamera camera) {
        super(camera);
    }
}
