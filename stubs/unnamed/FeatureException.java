// Stand-in for CameraX's feature-group check failure.
package unnamed;

public class FeatureException extends RuntimeException {
    public FeatureException(String message) {
        super(message);
    }
}
