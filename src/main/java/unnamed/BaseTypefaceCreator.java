package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The typeface factory of API 26 and 27: a resource font family is built in the platform's font
 * family class (reached by reflection) and made into a typeface with createMethod. Where that class
 * or its methods are missing, the legacy factory is used.
 */
public class BaseTypefaceCreator extends LegacyTypefaceImpl {
    public final Class familyClass;
    public final Method createMethod;
    public final Method addFontMethod;
    public final Method freezeMethod;

    public BaseTypefaceCreator() {
        Class family;
        Method create;
        Method addFont;
        Method freeze;
        try {
            family = Class.forName("android.graphics.FontFamily");
            addFont = family.getMethod("addFontFromAssetManager", AssetManager.class, String.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, FontVariationAxis[].class);
            freeze = family.getMethod("freeze");
            create = findCreateMethod(family);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            family = null;
            create = null;
            addFont = null;
            freeze = null;
        }
        this.familyClass = family;
        this.createMethod = create;
        this.addFontMethod = addFont;
        this.freezeMethod = freeze;
    }

    public Method findCreateMethod(Class family) throws NoSuchMethodException {
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(family, 1).getClass(), Integer.TYPE, Integer.TYPE);
        method.setAccessible(true);
        return method;
    }

    public Typeface createTypeface(Object font) {
        try {
            Object familyArray = Array.newInstance(this.familyClass, 1);
            Array.set(familyArray, 0, font);
            return (Typeface) this.createMethod.invoke(null, familyArray, -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, FontFamilyEntry entry, Resources resources, int style) {
        if (createMethod == null) {
            return super.createFromFontInfo(context, entry, resources, style);
        }
        try {
            Object family = familyClass.getConstructor().newInstance();
            for (FontFileResourceEntry file : entry.entries) {
                Boolean added = (Boolean) addFontMethod.invoke(family, context.getAssets(), file.getFileName(), 0, false,
                        file.getTtcIndex(), file.getWeight(), file.isItalic() ? 1 : 0,
                        FontVariationAxis.fromFontVariationSettings(file.getVariationSettings()));
                if (!added) {
                    return null;
                }
            }
            if (!(Boolean) freezeMethod.invoke(family)) {
                return null;
            }
            return createTypeface(family);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
