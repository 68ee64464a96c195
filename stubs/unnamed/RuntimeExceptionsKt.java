// Stand-in for the language runtime's error helpers, logging under the updater's tag.
package unnamed;

import android.util.Log;

public final class RuntimeExceptionsKt {
    public static void warn(String message) {
        Log.w("MentorUpdater", message);
    }

    public static void error(String message) {
        Log.e("MentorUpdater", message);
    }

    /** Throws the NullPointerException for a required value that is null. */
    public static void nullError(String message) {
        throw new NullPointerException(message);
    }
}
