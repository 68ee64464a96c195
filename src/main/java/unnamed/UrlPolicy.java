/*
 * Static URL checks built on one UrlMatcher from AppConfig.ALLOWED_ORIGINS; isAppUrl and
 * isInternal give the same answer, and isRestorable adds path rules on top.
 */
package unnamed;

import android.net.Uri;

/** Which URLs belong to the app, and which may be restored as the first page. */
public class UrlPolicy {
    /**
     * Created when the class is first used, so AppConfig.ALLOWED_ORIGINS must be ready by then.
     */
    public static final UrlMatcher matcher = new UrlMatcher(AppConfig.ALLOWED_ORIGINS);

    /** A page of the app's own site. */
    public static boolean isInternal(Uri uri) {
        return matcher.matches(uri);
    }

    public static boolean isAppUrl(Uri uri) {
        return isInternal(uri);
    }

    /**
     * A saved URL is restored only when it is an app page that the navigation policy would load
     * in place: not the bare root and not a path that opens outside.
     */
    public static boolean isRestorable(Uri uri) {
        if (!isInternal(uri)) {
            return false;
        }
        String path = uri.getPath();
        // A null, empty or single-slash path is the root: /lessons/3 passes this step, / does not.
        if (path == null || path.isEmpty() || path.equals("/")) {
            return false;
        }
        // Exact, case-sensitive match, so a path that differs only by a trailing slash is not
        // caught here unless listed that way.
        if (AppConfig.externalPaths.contains(path)) {
            return false;
        }
        for (Object prefix : AppConfig.externalPathPrefixes) {
            // Plain string prefix, so a prefix without a trailing slash also catches longer names
            // that start with it.
            if (path.startsWith((String) prefix)) {
                return false;
            }
        }
        return true;
    }
}
