/*
 * Gives LoginRequest a second type name; the constructor hands its four strings to the
 * LoginRequest constructor unchanged.
 */
package unnamed;

/** The bridge's name for a {@link LoginRequest}. */
public class LoginRequestParams extends LoginRequest {
    public LoginRequestParams(String qrId, String action, String payload, String token) {
        super(qrId, action, payload, token);
    }
}
