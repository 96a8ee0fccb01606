// Stand-in for okhttp's OptionalMethod (library insides merged into AlpnSocketAdapter); plain: a public method looked up by name.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class qt0 {
    public final String methodName;
    public final Class[] parameterTypes;

    public qt0(String methodName, Class... parameterTypes) {
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }

    /** The public method of that name on the class, or null. */
    public Method G(Class cls) {
        try {
            return cls.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Invokes the method when the target has it; returns null otherwise. */
    public Object M(Object target, Object... args) {
        Method method = G(target.getClass());
        if (method == null) {
            return null;
        }
        return N(target, args);
    }

    /** Invokes the method; a missing method or a checked failure becomes an unchecked one. */
    public Object N(Object target, Object... args) {
        Method method = G(target.getClass());
        if (method == null) {
            throw new AssertionError("no method " + methodName + " on " + target.getClass());
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new AssertionError(cause);
        }
    }
}
