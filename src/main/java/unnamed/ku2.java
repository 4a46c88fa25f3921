package unnamed;

import android.view.View;

/**
 * View helper: names a view for shared-element transitions.
 */
public final class ku2 {
    /** Sets the transition name of view, which pairs it with the view of that name on the other screen. */
    public static void v(View view, String transitionName) {
        view.setTransitionName(transitionName);
    }
}
