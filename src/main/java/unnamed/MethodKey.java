/*
 * Wraps a Method that is made accessible on construction; equality ignores parameter types and
 * declaring class, so same-named overloads with the same index are equal keys.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Key for a method, compared by the method's name and an index.
 */
public final class MethodKey {

    public final int index;
    public final Method method;

    public MethodKey(Method method, int callingMode) {
        this.index = callingMode;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MethodKey)) {
            return false;
        }

        MethodKey other = (MethodKey) obj;

        return this.index == other.index && this.method.getName().equals(other.method.getName());
    }

    @Override
    public final int hashCode() {
        // Adds 31 times the index to the name's hash; for name "run" and index 2 this is
        // "run".hashCode() plus 62, which is consistent with equals.
        return method.getName().hashCode() + (index * 31);
    }
}
