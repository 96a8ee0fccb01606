/*
 * Finds the sun.misc.Unsafe instance by scanning Unsafe's declared fields and returning the first
 * value that is an Unsafe; run() lets this go through AccessController.doPrivileged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction {
    public static Unsafe getUnsafe() throws IllegalAccessException {
        Field[] declaredFields = Unsafe.class.getDeclaredFields();
        int length = declaredFields.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // Returns null when no field holds an Unsafe.
                return null;
            }
            Field field = declaredFields[i];
            field.setAccessible(true);
            // Passing null works for static fields only; an instance field throws here.
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
            i++;
        }
    }

    @Override // java.security.PrivilegedExceptionAction
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
