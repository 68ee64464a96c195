/*
 * Adds nothing to BridgeTarget; it gives the message handler its own type while keeping the
 * activity reference.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/** Handles the page's bridge messages for MainActivity (MultiTypeWrapper.onPostMessage). */
public class BridgeHandler extends BridgeTarget {
    public BridgeHandler(MainActivity activity) {
        super(activity);
    }
}
