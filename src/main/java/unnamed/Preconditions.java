/*
 * Gathers helpers that throw; none of them returns normally.
 */
package unnamed;

import java.io.File;

/** Failures raised with a message. */
public final class Preconditions {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failWith(File file, String message) {
        // The message comes first and the file right after it with no separator, so the message
        // should end with its own; e.g. "Missing: " and /data/x give "Missing: /data/x".
        throw new IllegalArgumentException(message + file);
    }

    public static void failWith(String value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
