// Stand-in for CameraX's failure to list the cameras.
package unnamed;

public final class CameraListException extends Exception {
    public CameraListException(Throwable cause) {
        super(cause);
    }
}
