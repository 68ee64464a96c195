// Stand-in for CameraX camera access failure (CameraAccessException compat).
package unnamed;

public class CameraAccessFailure extends RuntimeException {
    public CameraAccessFailure(String message) {
        super(message);
    }
}
