package com.brivavan.mobile.android.mediaconsole;

import android.animation.ValueAnimator;

/**
 * Fades the home screen's "continue" box in as its animator runs.
 */
public final class ContinueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Activity_Home home;

    public ContinueAnimatorListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.home.continueBox != null) {
            this.home.continueBox.setAlpha(animation.getAnimatedFraction());
        }
    }
}
