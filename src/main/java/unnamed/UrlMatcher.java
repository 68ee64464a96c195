/*
 * Built once from a list of origin strings, then asked per URI whether that URI belongs to one of
 * those origins.
 */
package unnamed;

import android.net.Uri;

import java.util.Locale;

/** Matches URLs of the app's own site: same scheme, an allowed host and the same port. */
public final class UrlMatcher {
    public final String scheme;
    public final int port;
    public final java.util.Set<String> hosts = new java.util.HashSet<>();

    public UrlMatcher(Iterable origins) {
        String firstScheme = null;
        int firstPort = -1;
        for (Object origin : origins) {
            Uri uri = Uri.parse((String) origin);
            // Only the first origin fixes scheme and port; later origins add hosts only. Every
            // origin must be a String with a host, or the cast or toLowerCase throws.
            if (firstScheme == null) {
                firstScheme = uri.getScheme();
                firstPort = uri.getPort();
            }
            hosts.add(uri.getHost().toLowerCase(Locale.ROOT));
        }
        this.scheme = firstScheme;
        this.port = firstPort;
    }

    public boolean matches(Uri uri) {
        String host = uri.getHost();
        // getPort is -1 without an explicit port, so an explicit :443 does not match an origin
        // written without one; URIs with user info never match, and no origins means nothing
        // matches.
        return scheme != null && scheme.equalsIgnoreCase(uri.getScheme()) && host != null
                && hosts.contains(host.toLowerCase(Locale.ROOT)) && uri.getPort() == port
                && uri.getUserInfo() == null;
    }
}
