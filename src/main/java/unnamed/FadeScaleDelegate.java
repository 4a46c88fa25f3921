package unnamed;

import android.view.View;

/**
 * The target of a FadeScaleUpdater: the view that fades in and out or scales up and down.
 */
public class FadeScaleDelegate extends AlphaAnimationHolder {
    public FadeScaleDelegate(View view) {
        super(view);
    }
}
