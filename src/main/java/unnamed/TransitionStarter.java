/*
 * Starts a pending Transition on a ViewGroup just before its next frame is drawn, and can do so
 * only once. On pre-draw it unhooks itself from targetView and records the transition in that
 * root's running list. It then pairs start and end values by the passes listed in m and adds
 * leftovers against null. Next it cancels or drops animators in the same window that the new
 * values affect, and creates the new animators. If the root detaches first, it unhooks itself,
 * calls A on the transitions already running there, and calls j(true) on the pending one.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import androidx.transition.Transition;

import java.util.ArrayList;

/**
 * Both fields must be set before either callback fires, because neither callback checks them for
 * null.
 */
public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public Transition pendingTransition;
    public ViewGroup targetView;

    @Override
    public final boolean onPreDraw() {
        ViewGroup sceneRoot = this.targetView;
        // Removing both listeners first makes the start one-shot, so later frames and a later
        // detach no longer reach this instance.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        // The root must still be in TransitionManagerUtils.runningTransitions; if something else
        // already removed it, no transition starts and the frame draws normally.
        if (!TransitionManagerUtils.runningTransitions.remove(sceneRoot)) {
            return true;
        }
        ArrayMap runningTransitions = TransitionManagerUtils.getRunningTransitions();
        ArrayList runningTransition =
                (ArrayList) runningTransitions.getOrDefault(sceneRoot, null);
        ArrayList oldRunningTransitions;
        // A root with no list yet gets a new empty one stored under it, and there are no earlier
        // transitions to process.
        if (runningTransition == null) {
            runningTransition = new ArrayList();
            runningTransitions.put(sceneRoot, runningTransition);
            oldRunningTransitions = null;
        } else {
            int runningTransitionsSize = runningTransition.size();
            if (runningTransitionsSize > 0) {
                // The snapshot is taken before the pending transition is added, so the loop below
                // calls A only on transitions that were already running.
                oldRunningTransitions = new ArrayList(runningTransition);
            } else {
                oldRunningTransitions = null;
            }
        }
        Transition transition = pendingTransition;
        runningTransition.add(transition);
        transition.addListener(new PreDrawCleanupListener(this, runningTransitions));
        transition.captureValues(sceneRoot, false);
        if (oldRunningTransitions != null) {
            int oldRunningTransitionsSize = oldRunningTransitions.size();
            int i = 0;
            while (i < oldRunningTransitionsSize) {
                Object childTransition = oldRunningTransitions.get(i);
                i = i + 1;
                Transition childTransition2 = (Transition) childTransition;
                childTransition2.A(sceneRoot);
            }
        }
        // n and p are rebuilt as parallel lists, and each pairing below appends to both at the
        // same index.
        transition.n = new ArrayList();
        transition.p = new ArrayList();
        CollectionContext startValues = transition.j;
        CollectionContext endValues = transition.k;
        // These are copies of both namedViews maps, so removing matched views leaves the originals
        // intact, and whatever remains after matching is the unmatched set.
        androidx.collection.SimpleArrayMap unmatchedStartValues = new ArrayMap(
                (ArrayMap) startValues.namedViews);
        androidx.collection.SimpleArrayMap unmatchedEndValues = new ArrayMap(
                (ArrayMap) endValues.namedViews);
        int i = 0;
        while (true) {
            // Each entry of m runs one matching pass, in array order. A view paired by an earlier
            // pass has already been removed from the unmatched maps and cannot be paired again.
            // Codes 1 to 4 are handled, and any other code matches nothing.
            int[] matchOrder = transition.m;
            int matchOrderLength = matchOrder.length;
            if (i >= matchOrderLength) {
                break;
            }
            int i2 = matchOrder[i];
            int i3;
            if (i2 != 1) {
                if (i2 != 2) {
                    // Code 3 pairs the views stored under equal int keys in the two idViews
                    // arrays; for example, key 7 in both pairs those two views.
                    if (i2 == 3) {
                        SparseArray startIdValues = (SparseArray) startValues.idViews;
                        SparseArray endIdValues = (SparseArray) endValues.idViews;
                        int startIdValuesSize = startIdValues.size();
                        i3 = 0;
                        while (i3 < startIdValuesSize) {
                            Object startViewObj1 = startIdValues.valueAt(i3);
                            View startView1 = (View) startViewObj1;
                            if (startView1 != null && transition.isValidTarget(startView1)) {
                                View endView = (View)
                                        endIdValues.get(startIdValues.keyAt(i3));
                                if (endView != null &&
                                        transition.isValidTarget(endView)) {
                                    TransitionValues startValues4 = (TransitionValues)
                                            unmatchedStartValues.getOrDefault(startView1, null);
                                    TransitionValues endValues5 = (TransitionValues)
                                            unmatchedEndValues.getOrDefault(endView, null);
                                    // A pair is taken only when both views still have unmatched
                                    // values, which also keeps a view from being paired twice.
                                    if (startValues4 != null && endValues5 != null) {
                                        transition.n.add(startValues4);
                                        transition.p.add(endValues5);
                                        unmatchedStartValues.remove(startView1);
                                        unmatchedEndValues.remove(endView);
                                    }
                                }
                            }
                            i3 = i3 + 1;
                        }
                    } else if (i2 == 4) {
                        ArrayRemovalList startItemIdValues = (ArrayRemovalList) startValues.longIdViews;
                        int startItemIdValuesSize = startItemIdValues.size();
                        for (int i4 = 0; i4 < startItemIdValuesSize; i4++) {
                            Object startViewObj2 = startItemIdValues.valueAt(i4);
                            View startView2 = (View) startViewObj2;
                            if (startView2 != null && transition.isValidTarget(startView2)) {
                                // keys is read by raw index, so the list is compacted first
                                // whenever its garbage flag is set.
                                if (startItemIdValues.garbage) {
                                    startItemIdValues.gc();
                                }
                                long itemId = startItemIdValues.keys[i4];
                                ArrayRemovalList endItemIdValues = (ArrayRemovalList) endValues.longIdViews;
                                View endView2 = (View)
                                        endItemIdValues.get(itemId, null);
                                if (endView2 != null && transition.isValidTarget(endView2)) {
                                    TransitionValues startValues2 = (TransitionValues)
                                            unmatchedStartValues.getOrDefault(startView2, null);
                                    TransitionValues endValues4 = (TransitionValues)
                                            unmatchedEndValues.getOrDefault(endView2, null);
                                    if (startValues2 != null && endValues4 != null) {
                                        transition.n.add(startValues2);
                                        transition.p.add(endValues4);
                                        unmatchedStartValues.remove(startView2);
                                        unmatchedEndValues.remove(endView2);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Code 2 pairs the views stored under the same key in the two keyedViews maps.
                    androidx.collection.SimpleArrayMap startNameValues = (ArrayMap) startValues.keyedViews;
                    int startKeyedValuesSize = startNameValues.size();
                    for (int i5 = 0; i5 < startKeyedValuesSize; i5++) {
                        View startView3 = (View) startNameValues.valueAt(i5);
                        if (startView3 != null && transition.isValidTarget(startView3)) {
                            Object startViewName = startNameValues.keyAt(i5);
                            View endView3 = (View)
                                    ((ArrayMap) endValues.keyedViews).getOrDefault(startViewName, null);
                            if (endView3 != null && transition.isValidTarget(endView3)) {
                                TransitionValues startValues3 = (TransitionValues)
                                        unmatchedStartValues.getOrDefault(startView3, null);
                                TransitionValues endValues6 = (TransitionValues)
                                        unmatchedEndValues.getOrDefault(endView3, null);
                                if (startValues3 != null && endValues6 != null) {
                                    transition.n.add(startValues3);
                                    transition.p.add(endValues6);
                                    unmatchedStartValues.remove(startView3);
                                    unmatchedEndValues.remove(endView3);
                                }
                            }
                        }
                    }
                }
            } else {
                // Code 1 pairs a view with itself when it appears in both maps. The loop runs from
                // the end because removeAt shifts later entries down; with size 3, removing index
                // 2 leaves indices 0 and 1 in place.
                int startViewValuesSize = unmatchedStartValues.size;
                for (int i7 = startViewValuesSize - 1; i7 >= 0; i7--) {
                    View startView4 = (View)
                            unmatchedStartValues.keyAt(i7);
                    if (startView4 != null && transition.isValidTarget(startView4)) {
                        // The end entry is removed before its target check, so a view whose end
                        // value fails that check leaves the end set while its start value stays
                        // unmatched.
                        TransitionValues endValues7 = (TransitionValues)
                                unmatchedEndValues.remove(startView4);
                        if (endValues7 != null && transition.isValidTarget(endValues7.view)) {
                            TransitionValues startValues5 = (TransitionValues)
                                    unmatchedStartValues.removeAt(i7);
                            transition.n.add(startValues5);
                            transition.p.add(endValues7);
                        }
                    }
                }
            }
            i = i + 1;
        }
        // Start values with no counterpart are appended with a null end when their view is a valid
        // target.
        int unmatchedStartValuesSize = unmatchedStartValues.size;
        int i3 = 0;
        while (i3 < unmatchedStartValuesSize) {
            Object startValueObj = unmatchedStartValues.valueAt(i3);
            TransitionValues startValue = (TransitionValues) startValueObj;
            if (transition.isValidTarget(startValue.view)) {
                transition.n.add(startValue);
                transition.p.add(null);
            }
            i3 = i3 + 1;
        }
        // Leftover end values likewise get a null start, which keeps n and p the same length.
        int unmatchedEndValuesSize = unmatchedEndValues.size;
        i3 = 0;
        while (i3 < unmatchedEndValuesSize) {
            Object endValueObj = unmatchedEndValues.valueAt(i3);
            TransitionValues endValue = (TransitionValues) endValueObj;
            if (transition.isValidTarget(endValue.view)) {
                transition.p.add(endValue);
                transition.n.add(null);
            }
            i3 = i3 + 1;
        }
        // This loop checks the animators running in sceneRoot's window against the new values, and
        // it walks backward so removing an entry never shifts the ones not yet visited.
        androidx.collection.SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
        int runningAnimatorsSize = runningAnimators.size();
        WindowId windowId = sceneRoot.getWindowId();
        for (int i8 = runningAnimatorsSize - 1; i8 >= 0; i8--) {
            Animator animator =
                    (Animator) runningAnimators.keyAt(i8);
            if (animator != null) {
                TransitionInfo info = (TransitionInfo)
                        runningAnimators.getOrDefault(animator, null);
                if (info != null) {
                    View view = info.view;
                    if (view != null && windowId.equals(info.windowId)) {
                        TransitionValues newValues =
                                transition.s(view, true);
                        TransitionValues oldValues =
                                transition.o(view, true);
                        // When s and o both return null, the value stored for that view in
                        // k.namedViews is used instead.
                        if (newValues == null && oldValues == null) {
                            oldValues = (TransitionValues)
                                    ((ArrayMap) transition.k.namedViews).getOrDefault(view, null);
                        }
                        if (newValues != null || oldValues != null) {
                            TransitionValues oldValues2 = info.values;
                            Transition animatorTransition = info.transition;
                            // When isTransitionRequired reports a change, an animator that has not
                            // started is dropped from the map, and a started or running one is
                            // cancelled.
                            if (animatorTransition.isTransitionRequired(oldValues2, oldValues)) {
                                animatorTransition.p().getClass();
                                if (!animator.isRunning() && !animator.isStarted()) {
                                    runningAnimators.remove(animator);
                                } else {
                                    animator.cancel();
                                }
                            }
                        }
                    }
                }
            }
        }
        // The animators are built from the two captured sets and the paired lists, then B is
        // called; returning true lets the frame draw.
        transition.createAnimators(sceneRoot,
                transition.j, transition.k,
                transition.n, transition.p);
        transition.B();
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) { /*no-op*/ }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // A detach before drawing unhooks both listeners and unregisters the root, so this
        // instance can no longer start the transition.
        ViewTreeObserver viewTreeObserver = targetView.getViewTreeObserver();
        viewTreeObserver.removeOnPreDrawListener(this);
        targetView.removeOnAttachStateChangeListener(this);
        TransitionManagerUtils.runningTransitions.remove(targetView);
        ArrayMap runningTransitions = TransitionManagerUtils.getRunningTransitions();
        ArrayList runningTransition =
                (ArrayList) runningTransitions.getOrDefault(targetView, null);
        // Transitions already running on the root get A called with it; unlike in onPreDraw, the
        // pending transition is never added to that list.
        if (runningTransition != null && runningTransition.size() > 0) {
            for (Object transition : runningTransition) {
                ((Transition) transition).A(targetView);
            }
        }
        pendingTransition.j(true);
    }
}
