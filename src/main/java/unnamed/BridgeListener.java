/*
 * target is public and mutable, so it can be set after construction.
 */
package unnamed;

/** A bridge end that page messages are handed to; `target` is the BridgeTarget they act on. */
public class BridgeListener {
    public Object target;
}
