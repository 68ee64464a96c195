/*
 * An immutable value: the constructor stores all four strings as given and checks none of them.
 * payload is the JSON body text and token is the bearer credential.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/**
 * One QR sign-in call: POST {api base}/api/v1/auth/qr/{qrId}/{action} with the JSON payload,
 * authorised by token. action is "scan" or "confirm".
 */
public class LoginRequest {
    /** Bearer tokens take the shape of MainActivity's AUTH_PARAM_PATTERN. */
    public static final Companion TOKEN_VALIDATOR = MainActivity.AUTH_PARAM_PATTERN;

    public final String qrId;
    public final String action;
    public final String payload;
    public final String token;

    public LoginRequest(String qrId, String action, String payload, String token) {
        this.qrId = qrId;
        this.action = action;
        this.payload = payload;
        this.token = token;
    }
}
