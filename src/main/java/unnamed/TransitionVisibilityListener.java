package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class TransitionVisibilityListener extends androidx.transition.TransitionListenerAdapter {
    public final ViewGroup viewGroup;
    /**
     * Set by onTransitionCancel so that onTransitionEnd does not release layout suppression a second time.
     */
    public boolean transitionEnded = false;

    public TransitionVisibilityListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void onTransitionEnd(final Transition transition) {
        // When onTransitionCancel has already run, suppression was released there, and this only
        // removes the listener.
        if (!transitionEnded) {
            ActivationStore.setLayoutSuppressed(viewGroup, false);
        }
        transition.removeListener(this);
    }

    @Override
    public void onTransitionResume(final Transition transition) {
        // The only place that suppresses layout; every other callback here releases it.
        ActivationStore.setLayoutSuppressed(viewGroup, true);
    }

    @Override
    public void onTransitionCancel(final Transition transition) {
        ActivationStore.setLayoutSuppressed(viewGroup, false);
        transitionEnded = true;
    }

    @Override
    public void onTransitionPause(final Transition transition) {
        ActivationStore.setLayoutSuppressed(viewGroup, false);
    }
}
