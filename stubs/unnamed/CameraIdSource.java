// Stand-in for CameraX's source of the device's camera ids.
package unnamed;

public interface CameraIdSource {
    String[] getCameraIds() throws CameraAccessFailure;
}
