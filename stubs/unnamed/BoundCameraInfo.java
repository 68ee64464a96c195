// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

/** The camera info a bound camera hands out; details is the info behind it. */
public class BoundCameraInfo extends CameraInfoImpl {
    public BoundCameraInfo(StandInCamera camera) {
        super(camera);
    }
}
