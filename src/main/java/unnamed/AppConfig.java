/*
 * Holds values the rest of the app reads, set when the class loads. The two settings are read from
 * system properties only once, so a property changed later has no effect unless the static field
 * is reassigned.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Addresses and path lists of the app. The site address is the app's own; the API and update
 * addresses are settings: a system property of the given name, with the app's own address as default.
 */
public final class AppConfig {
    /** The site the app shows, without a trailing slash. */
    public static final String siteBase = "https://host.example";
    /** Base of the sign-in API. */
    public static String apiBase = System.getProperty("mentor.apiBase", "https://hq.example");
    /** Where the update manifest is read. */
    public static String updateManifestUrl = System.getProperty("mentor.updateManifestUrl",
            "https://updates.example/downloads/android/update.json");

    public static final String homeUrl = siteBase + "/home";
    public static final String START_URL = homeUrl;

    /** Origins whose main frame may use the bridge: the site and its www host. */
    public static final AbstractCollection ALLOWED_ORIGINS = new LinkedHashSet();

    /** Paths of the site that open in the browser, exact and by prefix. */
    public static final List externalPaths = ListUtils.listOf(new String[]{"/privacy", "/terms"});
    public static final List externalPathPrefixes = ListUtils.listOf(new String[]{"/legal/"});

    static {
        ALLOWED_ORIGINS.add(siteBase);
        String host = android.net.Uri.parse(siteBase).getHost();
        if (host != null && !host.startsWith("www.")) {
            ALLOWED_ORIGINS.add(siteBase.replaceFirst("://", "://www."));
        }
    }
}
