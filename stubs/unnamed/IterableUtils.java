// Stand-in for the language runtime's iterable conversions.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class IterableUtils {
    /**
     * Always a mutable LinkedHashSet; Kotlin gives read-only empty/singleton sets.
     */
    public static Set toSet(Iterable items) {
        LinkedHashSet result = new LinkedHashSet();
        for (Object item : items) result.add(item);
        return result;
    }

    public static List toList(Iterable items) {
        ArrayList result = new ArrayList();
        if (items != null) {
            for (Object item : items) result.add(item);
        }
        return result;
    }
}
