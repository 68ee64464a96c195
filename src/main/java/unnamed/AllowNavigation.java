/*
 * A shared singleton used as a marker value; equality is identity.
 */
package unnamed;

/** Navigation decision: the WebView loads the URL. */
public final class AllowNavigation {
    public static final AllowNavigation INSTANCE = new AllowNavigation();
}
