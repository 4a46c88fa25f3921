/*
 * Wraps Resources.Theme.rebase, which re-applies the theme's styles against its resources' current
 * configuration.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ThemeCompat {
    public static void rebase(Resources.Theme theme) {
        theme.rebase();
    }
}
