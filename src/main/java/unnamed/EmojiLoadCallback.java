/*
 * Every method has an empty default, so a subclass overrides only its own role. The
 * InsetsController classes override the two bar methods and leave the load callbacks as no-ops.
 */
package unnamed;

import java.nio.MappedByteBuffer;

/**
 * A base of two roles: the emoji font load callback (onLoaded, onFailed), and the system-bar appearance
 * controller (light status and navigation bar icons) of the InsetsController classes.
 */
public abstract class EmojiLoadCallback {

    public void onLoaded(MetadataRepo repo) {
    }

    public void onFailed(Throwable error) {
    }

    public void setLightStatusBars(boolean light) {
    }

    public void setLightNavigationBars(boolean light) {
    }

    /** The emoji metadata read from the font buffer. */
    public static Object createRepo(MappedByteBuffer buffer) {
        return buffer;
    }
}
