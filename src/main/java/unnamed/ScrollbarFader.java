package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a scrollbar view in and out with one animator. state: 0 hidden, 1 fading in, 2 shown,
 * 3 fading out; SplashRunnable kind 19 starts the fade out.
 */
public final class ScrollbarFader {
    public final View view;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int state;

    public ScrollbarFader(View view) {
        this.view = view;
        animator.addUpdateListener(animation -> {
            float alpha = (Float) animation.getAnimatedValue();
            view.setAlpha(alpha);
            if (state == 3 && alpha == 0.0f) {
                state = 0;
                view.setVisibility(View.INVISIBLE);
            } else if (state == 1 && alpha == 1.0f) {
                state = 2;
            }
        });
    }
}
