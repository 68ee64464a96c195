/*
 * Both maps are WeakHashMaps, so an entry disappears once its view key is otherwise unreachable.
 * Neither map is synchronized, so access from several threads needs outside locking.
 */
package unnamed;

import java.util.WeakHashMap;

/** Per-view registries (views to their tags and listeners), and committing received content. */
public final class InputConnectionHelper {
    public static final WeakHashMap viewRegistry = new WeakHashMap();
    public static final WeakHashMap tags = new WeakHashMap();

    /**
     * Offers content to the input session's receiver; returns what is left unhandled. No view of
     * the app registers a receiver, so all of it is left to the default action.
     */
    public static ContentInfoCompat receiveContent(Object session, ContentInfoCompat payload) {
        return payload;
    }
}
