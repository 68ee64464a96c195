/*
 * A shared singleton marker, told apart from AllowNavigation by type and identity.
 */
package unnamed;

/** Navigation decision: the URL is not loaded. */
public final class BlockNavigation {
    public static final BlockNavigation INSTANCE = new BlockNavigation();
}
