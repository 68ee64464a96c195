/*
 * Each check throws when condition is false and returns silently when it is true; checkArgument
 * and require behave alike.
 */
package unnamed;

import android.util.Log;

/** Argument and state checks that throw with the given message. */
public final class Checks {

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * This one signals a wrong object state rather than a wrong argument.
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void reportError(String message) {
        // reportError always throws, after logging under the Checks tag.
        Log.e("Checks", message);
        throw new IllegalArgumentException(message);
    }
}
