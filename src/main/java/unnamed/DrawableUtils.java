package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tinting drawables.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static void applyTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    public static void applyTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }

    public static void applyTintMode(Drawable drawable, PorterDuff.Mode mode) {
        drawable.setTintMode(mode);
    }
}
