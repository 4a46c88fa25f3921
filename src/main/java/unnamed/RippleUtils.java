/*
 * Provides static checks for ripple colors and view states. sanitizeColor returns a given list
 * unchanged, or a fully transparent list for null, and isStateEnabledAndActive tests a state set
 * for enabled plus a focused, pressed or hovered state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public abstract class RippleUtils
{
    public static final String TAG = RippleUtils.class.getSimpleName();
    public static final int[] STATE_ENABLED_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static ColorStateList sanitizeColor(ColorStateList color)
    {
        if (color != null)
        {
            // Warns only on API 27 and below, and only when the default color is fully transparent
            // while the enabled-pressed color is not.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(color.getDefaultColor()) == 0 && Color.alpha(color.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0)
            {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }

            return color;
        }
        else
        {
            return ColorStateList.valueOf(0);
        }
    }

    public static boolean isStateEnabledAndActive(int[] state)
    {
        boolean enabled = false;
        boolean active = false;

        for (int stateSet : state)
        {
            if (stateSet == android.R.attr.state_enabled)
            {
                enabled = true;
            }
            else if (stateSet == android.R.attr.state_focused || stateSet == android.R.attr.state_pressed || stateSet == android.R.attr.state_hovered)
            {
                active = true;
            }
        }

        // {enabled, pressed} gives true, {pressed} alone gives false, and an empty array gives
        // false.
        return enabled && active;
    }
}
