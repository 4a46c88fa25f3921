/*
 * Builds a Typeface from a single font family object by calling Typeface's non-public static
 * createFromFamiliesWithDefault through reflection. findCreateMethod looks that method up for a
 * given family class and makes it accessible. createTypeface then wraps the font in a one-element
 * array of familyClass and invokes createMethod, which are fields of the base class.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FamilyTypefaceCreator extends BaseTypefaceCreator {
    @Override
    public final Method findCreateMethod(Class family) throws NoSuchMethodException {
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(family, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE});
        method.setAccessible(true);
        return method;
    }

    @Override
    public final Typeface createTypeface(Object font) {
        try {
            Object familyArray = Array.newInstance(this.familyClass, 1);
            Array.set(familyArray, 0, font);
            // The method is static, so the invoke target is null. The fallback family name is
            // sans-serif, and both int arguments are -1.
            return (Typeface) this.createMethod.invoke(null, new Object[]{familyArray, "sans-serif", -1, -1});
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
