/*
 * Locates the sun.misc.Unsafe instance by reading Unsafe's declared fields reflectively. It can be
 * called directly or run as a PrivilegedExceptionAction.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFinder implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return findUnsafe();
    }

    /**
     * Makes each field accessible, reads it with a null receiver, and returns the first value that
     * is an Unsafe. Returns null when no field holds one.
     */
    public static Unsafe findUnsafe() throws IllegalAccessException {
        Field[] fields = Unsafe.class.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Object unsafe = field.get(null);
            if (Unsafe.class.isInstance(unsafe)) {
                return (Unsafe) Unsafe.class.cast(unsafe);
            }
        }
        return null;
    }
}
