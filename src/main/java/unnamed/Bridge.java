/*
 * One method: send a named event with a JSON payload to the page.
 */
package unnamed;

import org.json.JSONObject;

/** Sends app events to the page. */
public interface Bridge {
    void emit(String event, JSONObject detail);
}
