package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class TransitionVisibilityListener extends TransitionListenerAdapter {
    public final ViewGroup viewGroup;
    /**
     * Set by e so that d does not release layout suppression a second time.
     */
    public boolean transitionEnded = false;

    public TransitionVisibilityListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void d(final Transition transition) {
        // When e has already run, suppression was released there, and d only calls y on the
        // transition.
        if (!transitionEnded) {
            ActivationStore.setLayoutSuppressed(viewGroup, false);
        }
        transition.y(this);
    }

    @Override
    public void f() {
        // The only place that suppresses layout; every other callback here releases it.
        ActivationStore.setLayoutSuppressed(viewGroup, true);
    }

    @Override
    public void e(final Transition transition) {
        ActivationStore.setLayoutSuppressed(viewGroup, false);
        transitionEnded = true;
    }

    @Override
    public void a() {
        ActivationStore.setLayoutSuppressed(viewGroup, false);
    }
}
