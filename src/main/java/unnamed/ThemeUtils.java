package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme attributes.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The attribute's value in the context's theme; null when the theme lacks it. */
    public static TypedValue resolveAttribute(Context context, int attribute) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, value, true) ? value : null;
    }
}
