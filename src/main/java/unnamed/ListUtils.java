/*
 * listOf copies into an ArrayList, so unlike Arrays.asList the result can grow. addAll takes
 * source first and reports whether target changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ListUtils {

    public static List listOf(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static boolean addAll(Collection source, Collection target) {
        return target.addAll(source);
    }
}
