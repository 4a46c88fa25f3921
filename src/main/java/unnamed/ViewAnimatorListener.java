/*
 * Runs kind-specific work when an animation ends without being cancelled. The cancelled flag is
 * cleared on start and set on cancel, so onAnimationEnd can tell a natural end from a cancelled
 * one. Kind 1 sets a flag on a WearableListView. Other kinds go through finishIfNotCancelled to
 * hideTarget, where kind 0 fades a PageIndicatorView out with a delay and duration read from the
 * view.
 */
package unnamed;

import android.animation.Animator;
import android.support.wearable.view.WearableListView;
import android.support.wearable.view.drawer.PageIndicatorView;
import android.view.View;

public final class ViewAnimatorListener implements Animator.AnimatorListener {

    public final int kind;
    public final View target;
    public boolean cancelled;

    public ViewAnimatorListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        cancelled = false;
    }

    public final void finishIfNotCancelled(Animator animator) {
        if (!cancelled) hideTarget();
    }

    public final void noOp() {
    }

    public void hideTarget() {
        switch (kind) {
            case 0:
                PageIndicatorView pageIndicatorView = (PageIndicatorView) target;
                pageIndicatorView.B = false;
                // setListener(null) clears any listener left on the view's property animator,
                // which would otherwise also receive this fade's events.
                pageIndicatorView.animate().alpha(0.0F).setListener(null).setStartDelay(pageIndicatorView.g)
                        .setDuration(pageIndicatorView.h).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 1:
                if (!cancelled) ((WearableListView) target).Z0 = true;
                break;
            default:
                finishIfNotCancelled(animator);
                break;
        }
    }
}
