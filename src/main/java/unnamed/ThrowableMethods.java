package unnamed;

import java.lang.reflect.Method;

/**
 * Looks up {@code Throwable.addSuppressed(Throwable)} reflectively; the
 * field is null when no such method exists.
 */
public abstract class ThrowableMethods {
    
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();

        Method method;

        int length = methods.length;
        int index = 0;
        // Stops at the first public addSuppressed with exactly one Throwable parameter; other
        // arities give a null type that never matches. Without a match the field is null.
        while (true) {
            if (index < length) {
                method = methods[index];
                if (NullSafe.equal(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Object parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (NullSafe.equal(parameterType, Throwable.class)) break;
                }
                index++;
            } else {
                method = null;
                break;
            }
        }
        addSuppressedMethod = method;

        /* Scans for getSuppressed as well; the position found is not used. */
        int position = 0;
        while (position < methods.length && !NullSafe.equal(methods[position].getName(), "getSuppressed")) {
            position++;
        }
    }
}
