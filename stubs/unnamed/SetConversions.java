// Stand-in for the language runtime's collection-to-set conversion.
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetConversions {
    /** A read-only set in iteration order; an empty collection gives the shared empty set. */
    public static <T> Set<T> toSet(Collection<T> items) {
        if (items.isEmpty()) return EmptyItemSet.INSTANCE;
        // Kotlin returns a plain LinkedHashSet, or a singleton for one item; this wrapper rejects
        // changes.
        return java.util.Collections.unmodifiableSet(new LinkedHashSet<>(items));
    }
}
