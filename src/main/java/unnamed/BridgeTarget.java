/*
 * Holds a fixed reference to the activity, which subclasses use to act on messages.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/** The activity that page messages arriving through the bridge act on. */
public class BridgeTarget {
    public final MainActivity activity;

    public BridgeTarget(MainActivity activity) {
        this.activity = activity;
    }
}
