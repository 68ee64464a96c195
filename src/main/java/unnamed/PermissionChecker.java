/*
 * Forwards a boundary-interface cast to Reflection.castToBoundary and returns the handler viewed
 * as the requested type.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;

/** Gives a boundary interface over an invocation handler of the WebView provider. */
public final class PermissionChecker {

    public static Object castTo(Class type, InvocationHandler handler) {
        return Reflection.castToBoundary(type, handler);
    }
}
