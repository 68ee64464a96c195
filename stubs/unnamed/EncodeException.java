// Stand-in for the bridge encoder's failure.
package unnamed;

public class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
