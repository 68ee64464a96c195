package unnamed;

/** The bridge's name for a {@link LoginRequest}. */
public class LoginRequestParams extends LoginRequest {
    public LoginRequestParams(String qrId, String nonce, String payload, String token) {
        super(qrId, nonce, payload, token);
    }
}
