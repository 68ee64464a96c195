// Stand-in for the language runtime's collection helpers.
package unnamed;

import java.util.Collection;
import java.util.Objects;

public final class CollectionUtils {
    /** The size of a collection, or 10 for other iterables, as a capacity hint. */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static boolean contains(Iterable items, Object element) {
        if (items instanceof Collection) return ((Collection) items).contains(element);
        for (Object item : items) {
            if (Objects.equals(item, element)) return true;
        }
        return false;
    }

    /** Joins the items; null separator, prefix and postfix mean ", ", "" and "". */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, int defaultsMask) {
        // The mask is ignored, so a null separator or prefix always takes its default, whereas
        // Kotlin applies defaults only to masked parameters.
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        boolean first = true;
        for (Object item : items) {
            if (!first) sb.append(separator == null ? ", " : separator);
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }
}
