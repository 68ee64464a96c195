// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

/** The camera control under its Camera2 name; requestOptions takes capture request options. */
public class Camera2Control extends CameraControlsImpl {
    public Camera2Control(StandInCamera camera) {
        super(camera);
    }
}
