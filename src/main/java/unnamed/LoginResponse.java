/*
 * Holds the outcome of one QR sign-in HTTP call in two fields that are set once in the
 * constructor.
 */
package unnamed;

/** HTTP status of a QR sign-in call (0 when no answer came) and its parsed JSON body, or null. */
public class LoginResponse {
    public final int status;
    /**
     * Typed Object so a subclass can store its parsed JSON in it, which means readers must cast
     * it.
     */
    public final Object body;

    public LoginResponse(int status, Object body) {
        this.status = status;
        this.body = body;
    }
}
