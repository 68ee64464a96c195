/*
 * Pairs a kind-dispatched one-argument function with a static failure logger; apply returns the
 * shared camera provider for kind 17 and passes the input through unchanged for every other kind.
 */
package unnamed;

import android.util.Log;

/**
 * A one-argument function whose body is chosen by kind, and the failure report of the
 * shortcut checks.
 */
public final class TaggedFunction {
    public final Object target;
    public final byte kind;

    public TaggedFunction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final Object apply(Object input) {
        // Kind 17: the camera provider's start is done; the result is the shared provider.
        if (kind == 17) {
            return CameraProviders.shared;
        }
        return input;
    }

    /** Reports a refused shortcut; the caller then stops. */
    public static void fail(String message) {
        // Only logs at error level under the MentorApp tag; it neither throws nor returns a
        // status.
        Log.e("MentorApp", message);
    }
}
