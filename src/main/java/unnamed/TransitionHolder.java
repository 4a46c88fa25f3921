package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view leaving its parent with a transition (SplashRunnable kind 11): when it ends, the parent
 * ends the view's transition and the finisher is told.
 */
public final class TransitionHolder {
    public final ViewGroup parent;
    public final View child;
    public final Finisher finisher;

    public interface Finisher {
        void finish();
    }

    public TransitionHolder(ViewGroup parent, View child, Finisher finisher) {
        this.parent = parent;
        this.child = child;
        this.finisher = finisher;
    }
}
