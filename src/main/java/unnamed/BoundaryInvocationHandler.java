/*
 * Used as a dynamic proxy handler. Each call looks up the matching method through the delegate's
 * class loader, again on every invocation, and invokes it reflectively.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Hands an app object to the WebView glue: each boundary-interface call is made on `delegate`
 * through the same interface method as seen from the delegate's class loader.
 */
public final class BoundaryInvocationHandler implements InvocationHandler {
    public final Object delegate;

    public BoundaryInvocationHandler(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return BoundaryInterfaceReflectionUtil.dupeMethod(method, delegate.getClass().getClassLoader())
                    .invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // Unwraps the delegate's own exception, so the caller sees it as if the method had
            // been called directly.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup and access failures become unchecked exceptions that name the method.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
