// Stand-in for the language runtime's null-safe equality.
package unnamed;

import java.util.Objects;

public final class NullSafe {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
