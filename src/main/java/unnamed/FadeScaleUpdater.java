/*
 * Animator listener that copies the animated float onto a view: kind 0 sets alpha, and any other
 * kind sets scale X and Y together.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FadeScaleDelegate target;

    public FadeScaleUpdater(FadeScaleDelegate target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0 -> {
                AlphaAnimationHolder alphaAnimationHolder = target;
                // getClass() only forces a NullPointerException if target is null.
                alphaAnimationHolder.getClass();
                // The cast expects a float-valued animator such as ValueAnimator.ofFloat; an int
                // animator fails here with ClassCastException.
                float alpha = (float) animation.getAnimatedValue();
                alphaAnimationHolder.view.setAlpha(alpha);
            }
            default -> {
                AlphaAnimationHolder alphaAnimationHolder = target;
                alphaAnimationHolder.getClass();
                float scale = (float) animation.getAnimatedValue();
                View view = alphaAnimationHolder.view;
                // Both axes get the same value, so the view scales evenly; e.g. 0.5 halves both
                // width and height.
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }
}
