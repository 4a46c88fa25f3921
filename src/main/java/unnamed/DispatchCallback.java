package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Starts one batch of an item animator's pending animations. kind: 0 moves (MoveInfo), 1
 * changes (ChangeInfo), 2 additions (holders). Each holder is tracked in the animator's running
 * list until its animation ends; the batch list is dropped from the animator once started.
 */
public final class DispatchCallback implements Runnable {

    public final DefaultItemAnimatorImpl animator;
    public final ArrayList list;
    public final int kind;

    public DispatchCallback(DefaultItemAnimatorImpl animator, ArrayList list, int kind) {
        this.animator = animator;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        DefaultItemAnimatorImpl a = animator;
        switch (kind) {
            case 0:
                for (Object item : list) {
                    MoveInfo move = (MoveInfo) item;
                    View view = move.holder.itemView;
                    ViewPropertyAnimator animation = view.animate();
                    // The view was shifted back by the distance; it slides to translation 0.
                    if (move.toX != move.fromX) {
                        animation.translationX(0.0f);
                    }
                    if (move.toY != move.fromY) {
                        animation.translationY(0.0f);
                    }
                    start(animation.setDuration(a.moveDuration), move.holder, a.moveAnimations);
                }
                a.moveAnimationLists.remove(list);
                break;
            case 1:
                for (Object item : list) {
                    ChangeInfo change = (ChangeInfo) item;
                    if (change.oldHolder != null) {
                        // The old view moves to the new position while fading out.
                        ViewPropertyAnimator animation = change.oldHolder.itemView.animate().setDuration(a.changeDuration);
                        animation.translationX(change.toX - change.fromX).translationY(change.toY - change.fromY).alpha(0.0f);
                        start(animation, change.oldHolder, a.changeAnimations);
                    }
                    if (change.newHolder != null) {
                        ViewPropertyAnimator animation = change.newHolder.itemView.animate();
                        animation.translationX(0.0f).translationY(0.0f).setDuration(a.changeDuration).alpha(1.0f);
                        start(animation, change.newHolder, a.changeAnimations);
                    }
                }
                a.changeAnimationLists.remove(list);
                break;
            default:
                for (Object item : list) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) item;
                    start(holder.itemView.animate().alpha(1.0f).setDuration(a.addDuration), holder, a.addAnimations);
                }
                a.additionsLists.remove(list);
                break;
        }
        list.clear();
    }

    /**
     * Runs animation for holder, tracked in running. At its end (or cancel) the view is left at
     * full alpha and no translation, the holder is finished, and the animator reports once
     * nothing is left.
     */
    private void start(final ViewPropertyAnimator animation, final RecyclerView.ViewHolder holder, final ArrayList running) {
        running.add(holder);
        animation.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                View view = holder.itemView;
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                DispatchCallback.this.animator.removeIfHidden(holder);
                running.remove(holder);
                DispatchCallback.this.animator.clearPendingRemovals();
            }
        }).start();
    }
}
