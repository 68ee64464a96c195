// Stand-in for CameraX use case binding failure.
package unnamed;

public class UseCaseBindException extends Exception {
    public UseCaseBindException(String message) {
        super(message);
    }
}
