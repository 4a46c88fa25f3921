package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brivavan.mobile.android.epub.EpubPager;

/**
 * The end (or cancel) of a page-turn scroll: the pager takes input again and reports its page
 * (EpubPager.resetFocus).
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final EpubPager pager;

    public AnimatorListener(EpubPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.pager.resetFocus();
    }
}
