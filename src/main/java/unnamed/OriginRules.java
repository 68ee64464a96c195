/*
 * Builds a map keyed by normalized origin from configured origin strings, so a page's origin can
 * be matched by exact text. originOf is the normalizer applied to the rules, and since it is
 * public and static it can also be applied to any Uri that is to be checked against them.
 */
package unnamed;

import android.net.Uri;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

/** The origins (scheme://host[:port]) whose main frame may talk to the bridge. */
public class OriginRules {
    /**
     * Built once from AppConfig.ALLOWED_ORIGINS when the class loads.
     */
    public static final OriginRules ALLOWED = new OriginRules(AppConfig.ALLOWED_ORIGINS);

    /** Origin text to the rule it came from. */
    public final LinkedHashMap<String, String> entries = new LinkedHashMap<>();

    public OriginRules(Collection<String> origins) {
        for (String origin : origins) {
            String key = originOf(Uri.parse(origin));
            // Rule strings without a scheme or host are skipped. When two rules normalize to the
            // same key, the map keeps the first rule's position but stores the later rule's text.
            if (key != null) {
                entries.put(key, origin);
            }
        }
    }

    /** Lower-case scheme and host, with the port only when one is given; null without a host. */
    public static String originOf(Uri uri) {
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        String origin = uri.getScheme().toLowerCase(Locale.ROOT) + "://" + uri.getHost().toLowerCase(Locale.ROOT);
        return uri.getPort() == -1 ? origin : origin + ":" + uri.getPort();
    }
}
