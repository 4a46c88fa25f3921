/*
 * Transition listener that, when the transition ends, detaches itself, hides one view with GONE
 * and makes each listed view VISIBLE. Pause, resume and cancel do nothing.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

public final class ViewVisibilityListener implements TransitionCallback {
    public final View view;
    public final ArrayList views;

    @Override
    public final void onTransitionCancel() {
    }

    @Override
    public final void onTransitionResume() {
    }

    public ViewVisibilityListener(View child, ArrayList arrayList) {
        this.view = child;
        this.views = arrayList;
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        // Removing before adding leaves a single registration, so onTransitionEnd runs once even
        // if this listener was already attached.
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Detaching first stops this transition from calling the listener again.
        transition.removeListener(this);
        this.view.setVisibility(8);
        ArrayList arrayList = this.views;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }
}
