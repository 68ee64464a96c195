/*
 * Holds the fixed description of one launcher shortcut; the three int fields are Android resource
 * ids.
 */
package unnamed;

/**
 * One launcher shortcut: its id, label resources, icon resource and the page path it opens.
 */
public final class ShortcutSpec {
    public final String id;
    public final int shortLabelRes;
    public final int longLabelRes;
    public final int iconRes;
    /**
     * A page path such as "/home", not a full URL, so the caller must join it to the site.
     */
    public final String path;

    public ShortcutSpec(String id, int shortLabelRes, int longLabelRes, int iconRes, String path) {
        this.id = id;
        this.shortLabelRes = shortLabelRes;
        this.longLabelRes = longLabelRes;
        this.iconRes = iconRes;
        this.path = path;
    }
}
