/*
 * Drives one of two animations from a ValueAnimator, chosen by mode: mode 0 scales a time bar's
 * scrubber, and any other mode fades a view held by an AlphaAnimationHolder. The animator must
 * yield Float values, because both paths cast getAnimatedValue() to Float.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 selects the time bar path and every other value selects the alpha path, so target must be
     * of the type that path casts it to.
     */
    public final int mode;
    public final Object target;

    public AnimationUpdateListener(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0: {
                int timeBarConstant = DefaultTimeBar.DEFAULT_BAR_HEIGHT_DP;
                DefaultTimeBar timeBar = (DefaultTimeBar)this.target;
                // The scrubber scale and seek bounds are private to the time bar, so they are
                // reached by reflection.
                try {
                    java.lang.reflect.Field scale = DefaultTimeBar.class.getDeclaredField("scrubberScale");
                    scale.setAccessible(true);
                    scale.setFloat(timeBar, (Float)animator.getAnimatedValue());
                    java.lang.reflect.Field bounds = DefaultTimeBar.class.getDeclaredField("seekBounds");
                    bounds.setAccessible(true);
                    // Only the seek bounds are redrawn, not the whole view; a missing field or a
                    // failed access becomes an IllegalStateException below.
                    timeBar.invalidate((android.graphics.Rect) bounds.get(timeBar));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }

        AlphaAnimationHolder holder = (AlphaAnimationHolder)this.target;
        Float alpha = (Float)animator.getAnimatedValue();
        holder.view.setAlpha(alpha.floatValue());
    }
}
