/*
 * Lists the three messages the overlay can show.
 */
package unnamed;

/** What the overlay over the WebView tells: no connection, a server failure, or an update restart. */
public enum OverlayState {
    OFFLINE,
    SERVER,
    UPDATING
}
