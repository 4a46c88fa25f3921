package unnamed;

import java.lang.reflect.Method;

/**
 * The typeface factory of API 24 and 25. method is the platform font family's
 * addFontWeightStyle, null where the platform lacks it (the loader then takes the legacy factory);
 * fonts are loaded as the legacy factory loads them.
 */
public class Api24TypefaceImpl extends LegacyTypefaceImpl {
    public static final Method method = findMethod();

    private static Method findMethod() {
        try {
            Class<?> family = Class.forName("android.graphics.FontFamily");
            return family.getMethod("addFontWeightStyle", java.nio.ByteBuffer.class, Integer.TYPE, java.util.List.class, Integer.TYPE, Boolean.TYPE);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
    }
}
