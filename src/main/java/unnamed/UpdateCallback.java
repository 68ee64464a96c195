/*
 * Single-method listener; each update state arrives as one JSON object.
 */
package unnamed;

import org.json.JSONObject;

/** Receives every update state that UpdateChecker reports (MainActivity hands it to the page). */
public interface UpdateCallback {
    void onStateChanged(JSONObject state);
}
