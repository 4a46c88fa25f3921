package unnamed;

import androidx.transition.Transition;

/**
 * A transition listener whose cancel, pause and resume callbacks may be taken without the
 * transition: each callback that gets the transition hands on to the one without it, and those do
 * nothing unless overridden.
 */
public interface TransitionCallback extends Transition.TransitionListener {
    @Override
    default void onTransitionCancel(Transition transition) {
        onTransitionCancel();
    }

    @Override
    default void onTransitionPause(Transition transition) {
        onTransitionPause();
    }

    @Override
    default void onTransitionResume(Transition transition) {
        onTransitionResume();
    }

    default void onTransitionCancel() {
    }

    default void onTransitionPause() {
    }

    default void onTransitionResume() {
    }
}
