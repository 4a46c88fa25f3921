package unnamed;

import android.view.View;

/** A view that fades out and then goes (SplashRunnable kind 7, AnimationEndListener kind 1). */
public final class FadeViewHolder {
    public final View view;

    public FadeViewHolder(View view) {
        this.view = view;
    }
}
