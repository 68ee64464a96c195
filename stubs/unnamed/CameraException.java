// Stand-in for CameraX operation failure reported to a future (CameraControl.OperationCanceledException).
package unnamed;

public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
