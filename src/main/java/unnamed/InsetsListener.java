package unnamed;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;

/**
 * Keeps the reader's pages out of a display cutout (API 28 and up): the pager holder's margins
 * become the cutout's safe insets, and stay 0 on a screen without one.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final Activity_EpubReader activity;

    public InsetsListener(Activity_EpubReader activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout != null) {
            activity.marginLeft = cutout.getSafeInsetLeft();
            activity.marginTop = cutout.getSafeInsetTop();
            activity.marginRight = cutout.getSafeInsetRight();
            activity.marginBottom = cutout.getSafeInsetBottom();
            activity.applyMargins();
        }
        return view.onApplyWindowInsets(insets);
    }
}
