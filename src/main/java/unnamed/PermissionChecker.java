package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Gives a boundary interface over an invocation handler of the WebView provider. */
public final class PermissionChecker {

    public static Object castTo(Class type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(PermissionChecker.class.getClassLoader(), new Class[]{type}, handler);
    }
}
