/*
 * Immutable record of one announced release, filled once in the constructor; the notes list is
 * stored as given, not copied.
 */
package unnamed;

import java.util.List;

/** One release as announced by update.json. */
public final class UpdateInfo {
    public final String version;
    public final int build;
    public final int minSdk;
    public final String url;
    public final String sha256;
    public final long size;
    public final List<String> notes;

    public UpdateInfo(String version, int build, int minSdk, String url, String sha256, long size, List<String> notes) {
        this.version = version;
        this.build = build;
        this.minSdk = minSdk;
        this.url = url;
        this.sha256 = sha256;
        this.size = size;
        this.notes = notes;
    }
}
