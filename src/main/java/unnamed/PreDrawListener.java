package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Lets a postponed shared-element enter transition start once the shared view (the title
 * details' cover) is about to be drawn; it removes itself after the first pass.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Activity activity;
    public final View sharedView;

    public PreDrawListener(Activity activity, View sharedView) {
        this.activity = activity;
        this.sharedView = sharedView;
    }

    @Override
    public final boolean onPreDraw() {
        this.sharedView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.startPostponedEnterTransition();
        return true;
    }
}
