package unnamed;

import androidx.transition.Transition;

// No-op base so subclasses override only the callbacks they need.
public abstract class TransitionListenerAdapter implements TransitionCallback {
    /**
     * Every callback is empty, so an event a subclass does not override is ignored.
     */
    @Override
    public void onTransitionPause() {
    }

    @Override
    public void onTransitionStart(final Transition transition) {
    }

    @Override
    public void onTransitionEnd(final Transition transition) {
    }

    @Override
    public void onTransitionResume() {
    }
}
