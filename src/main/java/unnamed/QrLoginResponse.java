/*
 * Gives LoginResponse a second type whose body is a JSONObject, passed up together with its status
 * unchanged.
 */
package unnamed;

import org.json.JSONObject;

/** The bridge's name for a {@link LoginResponse} made on the phone (a refused request). */
public class QrLoginResponse extends LoginResponse {
    public QrLoginResponse(int status, JSONObject body) {
        super(status, body);
    }
}
