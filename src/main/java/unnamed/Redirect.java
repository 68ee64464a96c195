/*
 * Holds the replacement URL that a navigation decision chose.
 */
package unnamed;

/** Navigation decision: load url instead. */
public final class Redirect {
    public final String url;

    public Redirect(String url) {
        this.url = url;
    }
}
