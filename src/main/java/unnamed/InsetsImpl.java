package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

/**
 * The platform insets behind WindowInsetsWrapper and its like. getInsets takes a mask of inset
 * types as the core library's WindowInsetsCompat.Type: 1 status bars, 2 navigation bars,
 * 4 caption bar, 8 ime, 16 system gestures, 32 mandatory system gestures, 64 tappable element,
 * 128 display cutout; the insets of all types in the mask are combined side by side (largest).
 */
public final class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public InsetValues getInsets(int typeMask) {
        if (insets == null) {
            return InsetValues.NONE;
        }
        if (Build.VERSION.SDK_INT < 30) {
            // Before API 30 the platform gives only the system window insets (bars and ime).
            return (typeMask & 15) == 0 ? InsetValues.NONE : new InsetValues(insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        int platformMask = 0;
        int[][] types = {{1, WindowInsets.Type.statusBars()}, {2, WindowInsets.Type.navigationBars()},
                {4, WindowInsets.Type.captionBar()}, {8, WindowInsets.Type.ime()},
                {16, WindowInsets.Type.systemGestures()}, {32, WindowInsets.Type.mandatorySystemGestures()},
                {64, WindowInsets.Type.tappableElement()}, {128, WindowInsets.Type.displayCutout()}};
        for (int[] type : types) {
            if ((typeMask & type[0]) != 0) {
                platformMask |= type[1];
            }
        }
        Insets value = insets.getInsets(platformMask);
        return new InsetValues(value.left, value.top, value.right, value.bottom);
    }

    public boolean isConsumed() {
        return insets == null || insets.isConsumed();
    }
}
