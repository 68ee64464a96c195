/*
 * Holds, unchanged after construction, the one Uri that a navigation decision passes on.
 */
package unnamed;

import android.net.Uri;

/** Navigation decision: hand uri to another app. */
public final class OpenExternally {
    public final Uri uri;

    public OpenExternally(Uri uri) {
        this.uri = uri;
    }
}
