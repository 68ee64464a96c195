/*
 * Builds a lookup from Java class names and primitive names to Kotlin type names, once when the
 * class loads. It also wraps the support library's cast of an invocation handler to a boundary
 * interface. Both helpers are static, and the map is written only in the static block.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** Reflection helpers: boundary-interface casts and Kotlin names of Java classes. */
public final class Reflection {
    static final HashMap<String, String> KOTLIN_NAMES = new HashMap<>();

    static {
        // The array is read two entries at a time: a primitive name, then its wrapper's simple
        // name.
        String[] primitives = {"boolean", "Boolean", "char", "Character", "byte", "Byte", "short", "Short",
                "int", "Integer", "float", "Float", "long", "Long", "double", "Double"};
        for (int i = 0; i < primitives.length; i += 2) {
            // Only Character and Integer differ from their Kotlin names; e.g. int and
            // java.lang.Integer both map to kotlin.Int, and boolean and java.lang.Boolean both map
            // to kotlin.Boolean.
            String kotlinName = "kotlin." + primitives[i + 1].replace("Character", "Char").replace("Integer", "Int");
            KOTLIN_NAMES.put(primitives[i], kotlinName);
            KOTLIN_NAMES.put("java.lang." + primitives[i + 1], kotlinName);
        }
        KOTLIN_NAMES.put("java.lang.Object", "kotlin.Any");
        for (String name : new String[]{"String", "CharSequence", "Throwable", "Cloneable", "Number",
                "Comparable", "Enum"}) {
            KOTLIN_NAMES.put("java.lang." + name, "kotlin." + name);
        }
        KOTLIN_NAMES.put("java.lang.annotation.Annotation", "kotlin.Annotation");
        KOTLIN_NAMES.put("java.lang.Iterable", "kotlin.collections.Iterable");
        for (String name : new String[]{"Iterator", "Collection", "List", "Set", "ListIterator", "Map"}) {
            KOTLIN_NAMES.put("java.util." + name, "kotlin.collections." + name);
        }
        // Nested classes are keyed by their binary name with a dollar sign, while the Kotlin name
        // uses a dot.
        KOTLIN_NAMES.put("java.util.Map$Entry", "kotlin.collections.Map.Entry");
    }

    /** The Kotlin name of a Java class name, or null when Kotlin has no name of its own for it. */
    public static String kotlinNameOf(String javaName) {
        // A plain HashMap lookup, so an unknown or null name gives null.
        return KOTLIN_NAMES.get(javaName);
    }

    /** Views a glue-side InvocationHandler as the boundary interface `type`; null stays null. */
    public static <T> T castToBoundary(Class<T> type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }
}
