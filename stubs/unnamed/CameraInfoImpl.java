// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

/** The camera info under the name the binding code reads its flash unit by. */
public class CameraInfoImpl extends CameraDetails {
    public CameraInfoImpl(StandInCamera camera) {
        super(camera);
    }
}
