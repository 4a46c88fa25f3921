package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;

/**
 * Hides a view once its fade-out ends: kind 0 the reader's progress overlay (fullscreen is
 * applied again after it), kind 1 a FadeViewHolder's view.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final Object target;
    public final int kind;

    public AnimationEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.kind == 0) {
            Activity_EpubReader reader = (Activity_EpubReader) this.target;
            if (reader.progressLayout != null) {
                reader.progressLayout.setVisibility(View.GONE);
            }
            if (reader.isFullscreen) {
                CryptoUtils.applyFullscreen(reader, false, reader.isFullscreen);
            }
        } else {
            ((FadeViewHolder) this.target).view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
