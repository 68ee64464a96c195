// Stand-in for the language runtime's set helpers.
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionUtilsSets {
    /** The elements of a that are not in b, in a's order. */
    public static Set minus(Set a, Set b) {
        LinkedHashSet result = new LinkedHashSet(a);
        result.removeAll(b);
        return result;
    }

    public static Set setOf(String[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }
}
