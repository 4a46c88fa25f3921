/*
 * Keeps the bookkeeping for RecyclerView item animations. animateMove and animateChange start
 * nothing themselves: they set each view back, by translation and alpha, to where it showed before
 * the layout change and queue a MoveInfo or ChangeInfo in a pending list, while further lists hold
 * grouped and running work. endAnimation and endAllAnimations undo this, setting views to their
 * end state, removing holders from the lists and reporting each through removeIfHidden; once
 * hasPendingAnimations sees every list empty, the finished listeners are told and cleared. Both
 * animate methods call prepareForAnimation before offsetting, so earlier entries for that holder
 * are cleared first.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class DefaultItemAnimatorImpl {

    public static TimeInterpolator sharedInterpolator;
    public RecyclerViewListener listener;
    /**
     * Told by clearPendingRemovals or endAllAnimations once work is done, then cleared so each
     * listener hears once.
     */
    public ArrayList finishedListeners;
    public long moveDuration;
    public long addDuration;
    public long changeDuration;
    public long removeDuration;
    public boolean started;
    /**
     * The list fields start null and nothing in this class assigns them, so they must be set
     * before any method runs. Removals, additions and the running lists hold holders; move and
     * change lists hold MoveInfo and ChangeInfo entries; the three group fields hold lists of
     * those.
     */
    public ArrayList pendingRemovals;
    public ArrayList pendingAdditions;
    public ArrayList pendingMoveInfos;
    public ArrayList pendingChangeInfos;
    public ArrayList additionsLists;
    public ArrayList moveAnimationLists;
    public ArrayList changeAnimationLists;
    public ArrayList addAnimations;
    public ArrayList moveAnimations;
    public ArrayList removeAnimations;
    public ArrayList changeAnimations;

    /**
     * Same holder on both sides becomes a plain move. Otherwise both holders are prepared, the new
     * view is offset onto the old view's visible spot at alpha 0, a ChangeInfo is queued and true
     * is returned.
     */
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemAnimationInfo preInfo, ItemAnimationInfo postInfo) {
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        int toX;
        int toY;
        // When newHolder is ignored by its layout manager, the end position is taken from preInfo,
        // so no distance is travelled.
        if (isIgnored(newHolder)) {
            toX = preInfo.left;
            toY = preInfo.top;
        } else {
            toX = postInfo.left;
            toY = postInfo.top;
        }
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View view = oldHolder.itemView;
        // Read before prepareForAnimation, which can zero them through endAnimation, and written
        // back after so the old view does not jump.
        float translationX = view.getTranslationX();
        float translationY = view.getTranslationY();
        float alpha = view.getAlpha();
        prepareForAnimation(oldHolder);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setAlpha(alpha);
        prepareForAnimation(newHolder);
        View view2 = newHolder.itemView;
        // Example: fromX 0, toX 100 and old translationX 10 give -(100 - 0 - 10) = -90, so the new
        // view, laid out at 100, shows at 10 where the old one was.
        view2.setTranslationX(-((int)(toX - fromX - translationX)));
        view2.setTranslationY(-((int)(toY - fromY - translationY)));
        view2.setAlpha(0.0f);
        ArrayList arrayList = pendingChangeInfos;
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromX;
        changeInfo.fromY = fromY;
        changeInfo.toX = toX;
        changeInfo.toY = toY;
        arrayList.add(changeInfo);
        return true;
    }

    /**
     * Returns false and reports the holder finished when it already sits at the target; otherwise
     * it offsets the view back to its visible start and queues a MoveInfo.
     */
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The start includes the current translation, read before prepareForAnimation resets it.
        // Example: fromX 0, translationX 30 and toX 100 give startX 30 and deltaX 70, so
        // translationX becomes -70 and the view stays at 30.
        int startX = fromX + (int) view.getTranslationX();
        int startY = fromY + (int) holder.itemView.getTranslationY();
        prepareForAnimation(holder);
        int deltaX = toX - startX;
        int deltaY = toY - startY;
        if (deltaX == 0 && deltaY == 0) {
            removeIfHidden(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ArrayList arrayList = pendingMoveInfos;
        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
        moveInfo.fromX = startX;
        moveInfo.fromY = startY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;
        arrayList.add(moveInfo);
        return true;
    }

    /**
     * Cancels the view animator of each holder, last to first; the list itself is left as it is.
     */
    public static void cancelAll(ArrayList list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ((RecyclerView.ViewHolder) list.get(i)).itemView.animate().cancel();
        }
    }

    /**
     * Only when hasPendingAnimations finds nothing queued or running does it tell each finished
     * listener once and clear them, so a later call repeats nothing.
     */
    public final void clearPendingRemovals() {
        if (!hasPendingAnimations()) {
            ArrayList listeners = finishedListeners;
            for (int i = 0; i < listeners.size(); i++) {
                ((RecyclerView.ItemAnimator.ItemAnimatorFinishedListener) listeners.get(i)).onAnimationsFinished();
            }
            listeners.clear();
        }
    }

    /**
     * Clears the side of the ChangeInfo that matches holder, new side first, and sets the view to
     * alpha 1 with no translation. Returns false and touches nothing when holder is on neither
     * side; the entry stays in its list either way.
     */
    public final boolean endChangeAnimation(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
        if (changeInfo.newHolder == holder) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != holder) {
                return false;
            }
            changeInfo.oldHolder = null;
        }
        holder.itemView.setAlpha(1.0f);
        View view = holder.itemView;
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        removeIfHidden(holder);
        return true;
    }

    /**
     * Reads the holder's adapter change state; the holder's flags are private to the library, so
     * only its position is looked up, through the holder's owner.
     */
    public static void dispatchFinishedWhenDone(RecyclerView.ViewHolder holder) {
        holder.getAbsoluteAdapterPosition();
    }

    /** Whether the holder's layout manager ignores it; that flag is private to the library. */
    public static boolean isIgnored(RecyclerView.ViewHolder holder) {
        try {
            // A missing or inaccessible method surfaces as IllegalStateException, which
            // animateChange then throws.
            java.lang.reflect.Method shouldIgnore = RecyclerView.ViewHolder.class.getDeclaredMethod("shouldIgnore");
            shouldIgnore.setAccessible(true);
            return (Boolean) shouldIgnore.invoke(holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cancels the holder's view animator, sets the view to its end state, removes the holder from
     * pending, grouped and running lists, reports it through removeIfHidden for each match, then
     * may tell the finished listeners.
     */
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        // Loops run backwards so remove(index) never shifts an entry still to be checked.
        for (int size = pendingMoveInfos.size() - 1; size >= 0; size--) {
            if (((MoveInfo) pendingMoveInfos.get(size)).holder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                removeIfHidden(holder);
                pendingMoveInfos.remove(size);
            }
        }
        endAnimationInList(pendingChangeInfos, holder);
        if (pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            removeIfHidden(holder);
        }
        if (pendingAdditions.remove(holder)) {
            view.setAlpha(1.0f);
            removeIfHidden(holder);
        }
        // Emptied groups are dropped, since hasPendingAnimations counts a group field as busy
        // while it holds any list, even an empty one.
        for (int size2 = changeAnimationLists.size() - 1; size2 >= 0; size2--) {
            ArrayList arrayList = (ArrayList) changeAnimationLists.get(size2);
            endAnimationInList(arrayList, holder);
            if (arrayList.isEmpty()) {
                changeAnimationLists.remove(size2);
            }
        }
        for (int size3 = moveAnimationLists.size() - 1; size3 >= 0; size3--) {
            ArrayList arrayList2 = (ArrayList) moveAnimationLists.get(size3);
            int index = arrayList2.size() - 1;
            while (index >= 0) {
                // Only the last matching MoveInfo in each group is removed before moving on to the
                // next group.
                if (((MoveInfo) arrayList2.get(index)).holder == holder) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    removeIfHidden(holder);
                    arrayList2.remove(index);
                    if (arrayList2.isEmpty()) {
                        moveAnimationLists.remove(size3);
                        break;
                    }
                    break;
                } else {
                    index--;
                }
            }
        }
        for (int size4 = additionsLists.size() - 1; size4 >= 0; size4--) {
            ArrayList arrayList3 = (ArrayList) additionsLists.get(size4);
            if (arrayList3.remove(holder)) {
                view.setAlpha(1.0f);
                removeIfHidden(holder);
                if (arrayList3.isEmpty()) {
                    additionsLists.remove(size4);
                }
            }
        }
        removeAnimations.remove(holder);
        addAnimations.remove(holder);
        changeAnimations.remove(holder);
        moveAnimations.remove(holder);
        clearPendingRemovals();
    }

    /**
     * Finishes pending work first; then, only if anything is still queued or running, finishes the
     * grouped work, cancels running animators and tells the finished listeners.
     */
    public final void endAllAnimations() {
        int size;
        for (size = pendingMoveInfos.size() - 1; size >= 0; size--) {
            MoveInfo moveInfo = (MoveInfo) pendingMoveInfos.get(size);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            removeIfHidden(moveInfo.holder);
            pendingMoveInfos.remove(size);
        }
        // Pending removals are reported with their alpha untouched, unlike additions, which are
        // set back to fully opaque.
        for (size = pendingRemovals.size() - 1; size >= 0; size--) {
            removeIfHidden((RecyclerView.ViewHolder) pendingRemovals.get(size));
            pendingRemovals.remove(size);
        }
        for (size = pendingAdditions.size() - 1; size >= 0; size--) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) pendingAdditions.get(size);
            holder.itemView.setAlpha(1.0f);
            removeIfHidden(holder);
            pendingAdditions.remove(size);
        }
        for (size = pendingChangeInfos.size() - 1; size >= 0; size--) {
            ChangeInfo changeInfo = (ChangeInfo) pendingChangeInfos.get(size);
            RecyclerView.ViewHolder holder2 = changeInfo.oldHolder;
            if (holder2 != null) {
                endChangeAnimation(changeInfo, holder2);
            }
            holder2 = changeInfo.newHolder;
            if (holder2 != null) {
                endChangeAnimation(changeInfo, holder2);
            }
        }
        // endChangeAnimation never removes entries, so the pending change list is emptied here
        // once both holders of each entry are ended.
        pendingChangeInfos.clear();
        // With nothing else outstanding it returns here, so finished listeners are not told on
        // this path.
        if (!hasPendingAnimations()) {
            return;
        }
        int size2;
        for (size2 = moveAnimationLists.size() - 1; size2 >= 0; size2--) {
            ArrayList arrayList = (ArrayList) moveAnimationLists.get(size2);
            for (size = arrayList.size() - 1; size >= 0; size--) {
                MoveInfo moveInfo2 = (MoveInfo) arrayList.get(size);
                View view2 = moveInfo2.holder.itemView;
                view2.setTranslationY(0.0f);
                view2.setTranslationX(0.0f);
                removeIfHidden(moveInfo2.holder);
                arrayList.remove(size);
                if (arrayList.isEmpty()) {
                    moveAnimationLists.remove(arrayList);
                }
            }
        }
        for (size2 = additionsLists.size() - 1; size2 >= 0; size2--) {
            ArrayList arrayList2 = (ArrayList) additionsLists.get(size2);
            for (size = arrayList2.size() - 1; size >= 0; size--) {
                RecyclerView.ViewHolder holder3 = (RecyclerView.ViewHolder) arrayList2.get(size);
                holder3.itemView.setAlpha(1.0f);
                removeIfHidden(holder3);
                arrayList2.remove(size);
                if (arrayList2.isEmpty()) {
                    additionsLists.remove(arrayList2);
                }
            }
        }
        for (size2 = changeAnimationLists.size() - 1; size2 >= 0; size2--) {
            ArrayList arrayList3 = (ArrayList) changeAnimationLists.get(size2);
            for (size = arrayList3.size() - 1; size >= 0; size--) {
                ChangeInfo changeInfo2 = (ChangeInfo) arrayList3.get(size);
                RecyclerView.ViewHolder holder4 = changeInfo2.oldHolder;
                if (holder4 != null) {
                    endChangeAnimation(changeInfo2, holder4);
                }
                holder4 = changeInfo2.newHolder;
                if (holder4 != null) {
                    endChangeAnimation(changeInfo2, holder4);
                }
                if (arrayList3.isEmpty()) {
                    changeAnimationLists.remove(arrayList3);
                }
            }
        }
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        ArrayList listeners = finishedListeners;
        for (int i = 0; i < listeners.size(); i++) {
            ((RecyclerView.ItemAnimator.ItemAnimatorFinishedListener) listeners.get(i)).onAnimationsFinished();
        }
        listeners.clear();
    }

    /**
     * Ends holder in each ChangeInfo and drops an entry only once both its holders are cleared;
     * ending the old holder of a pair keeps the entry until its new holder ends too.
     */
    public final void endAnimationInList(List list, RecyclerView.ViewHolder holder) {
        for (int size = list.size() - 1; size >= 0; size--) {
            ChangeInfo changeInfo = (ChangeInfo) list.get(size);
            if (endChangeAnimation(changeInfo, holder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                list.remove(changeInfo);
            }
        }
    }

    /**
     * True while any of the eleven lists holds an entry; this gates listener notification in
     * clearPendingRemovals and endAllAnimations.
     */
    public final boolean hasPendingAnimations() {
        return !pendingAdditions.isEmpty() || !pendingChangeInfos.isEmpty() || !pendingMoveInfos.isEmpty() || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !moveAnimationLists.isEmpty() || !additionsLists.isEmpty() || !changeAnimationLists.isEmpty();
    }

    /**
     * Sets the shared interpolator on the view animator and ends any animation on the holder, so
     * earlier entries for it are cleared before new offsets are applied.
     */
    public final void prepareForAnimation(RecyclerView.ViewHolder holder) {
        if (sharedInterpolator == null) {
            // Taken once from a fresh ValueAnimator and reused by every instance of this class.
            sharedInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(sharedInterpolator);
        endAnimation(holder);
    }

    /**
     * Does nothing without a listener. Otherwise the list's own animator listener takes the holder
     * back: it becomes recyclable again, and its view is dropped when it is hidden or no longer a
     * child.
     */
    public final void removeIfHidden(RecyclerView.ViewHolder holder) {
        RecyclerViewListener recyclerViewListener = listener;
        if (recyclerViewListener != null) {
            recyclerViewListener.recyclerView.getItemAnimator().dispatchAnimationFinished(holder);
        }
    }
}
