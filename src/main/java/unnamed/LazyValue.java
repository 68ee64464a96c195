/*
 * Double-checked: once set, the volatile read answers without locking, and the first caller fills
 * the value while holding the lock.
 */
package unnamed;

import java.util.function.Supplier;

/** A value made by its supplier on first use, then kept. */
public final class LazyValue {
    /**
     * A private sentinel, so a supplier that returns null still counts as set.
     */
    private static final Object UNSET = new Object();
    private Supplier initializer;
    private volatile Object value = UNSET;

    public LazyValue(Supplier initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        Object current = value;
        if (current != UNSET) {
            return current;
        }
        synchronized (this) {
            if (value == UNSET) {
                value = initializer.get();
                // The supplier is dropped once used. If get throws, value stays UNSET and the next
                // call tries again.
                initializer = null;
            }
            return value;
        }
    }
}
