/*
 * Captures, for one fragment operation, which enter or exit transition applies, whether it may
 * overlap, and an optional shared-element transition, all read from the operation's fragment at
 * construction. Operation kind 2 selects the entering transitions and any other kind the leaving
 * ones, with inPopBackStack swapping each for its back-stack counterpart. wrapTransition then
 * picks the framework or support handler able to run a given transition object.
 */
package unnamed;

import android.transition.Transition;

import androidx.fragment.app.Fragment;

public final class FragmentTransitionInfo extends androidx.fragment.app.e
{
    public final Object transition;
    public final boolean allowOverlap;
    public final Object sharedTransition;

    public FragmentTransitionInfo(androidx.fragment.app.w operation, OperationSignal signal, boolean inPopBackStack, boolean sharedElements) {
        super(operation, signal);
        Fragment fragment = operation.c;
        // In a pop, an entering fragment uses its reenter transition and a leaving one its return
        // transition; otherwise enter and exit are used.
        if (operation.a == 2) {
            this.transition = inPopBackStack ? fragment.getReenterTransition() : fragment.getEnterTransition();
            this.allowOverlap = inPopBackStack ? fragment.getAllowReturnTransitionOverlap() : fragment.getAllowEnterTransitionOverlap();
        } else {
            this.transition = inPopBackStack ? fragment.getReturnTransition() : fragment.getExitTransition();
            // Leaving transitions always allow overlap; only entering ones read the fragment's
            // overlap setting.
            this.allowOverlap = true;
        }

        // With sharedElements false, sharedTransition is null whatever the fragment defines.
        if (sharedElements) {
            this.sharedTransition = inPopBackStack ? fragment.getSharedElementReturnTransition() : fragment.getSharedElementEnterTransition();
        } else {
            this.sharedTransition = null;
        }
    }

    public final TransitionHandler wrapTransition(Object transition) {
        // A null transition yields no handler rather than an error.
        if (transition == null) {
            return null;
        }

        FrameworkTransitionHandler frameworkTransitionImpl = TransitionHandlers.framework;
        if (transition instanceof Transition) {
            return frameworkTransitionImpl;
        } else {
            // Objects that are not a framework Transition need the support handler; if it is
            // absent or its canHandle rejects the object, an IllegalArgumentException names the
            // transition and the fragment.
            TransitionHandler supportFallbackImpl = TransitionHandlers.support;
            if (supportFallbackImpl != null && supportFallbackImpl.canHandle(transition)) {
                return supportFallbackImpl;
            }
            throw new IllegalArgumentException("Transition " + transition + " for fragment " + this.a.c + " is not a valid framework Transition or AndroidX Transition");
        }
    }
}
