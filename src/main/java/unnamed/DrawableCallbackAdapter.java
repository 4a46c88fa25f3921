/*
 * Forwards a Drawable's callbacks to an owner picked by mode: 0 goes to a DrawableHost, 1 to a
 * CircledImageView, 2 to a DrawableOwner, and any other mode to a ProgressState. Only mode 0
 * forwards scheduling and unscheduling; in every other mode those calls do nothing. target must be
 * of the type its mode expects, or the cast in each callback throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.wearable.view.CircledImageView;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    public final int mode;
    public final Object target;

    public DrawableCallbackAdapter(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    private final void scheduleForCircledImageView(Drawable drawable, Runnable runnable, long when) {}

    private final void scheduleForDrawableOwner(Drawable drawable, Runnable runnable, long when) {}

    private final void scheduleForProgressState(Drawable drawable, Runnable runnable, long when) {}

    private final void unscheduleForCircledImageView(Drawable drawable, Runnable runnable) {}

    private final void unscheduleForDrawableOwner(Drawable drawable, Runnable runnable) {}

    private final void unscheduleForProgressState(Drawable drawable, Runnable runnable) {}

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // Modes 0 to 2 return from their own case, and any other mode falls through to the
        // ProgressState refresh below.
        switch (this.mode) {
            case 0: {
                ((DrawableHost)this.target).invalidateSelf();
                return;
            }
            case 1: {
                ((CircledImageView)this.target).invalidate();
                return;
            }
            case 2: {
                ((DrawableOwner)this.target).invalidateSelf();
                return;
            }
        }

        ((ProgressState)this.target).refresh();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        // The runnable and time are passed on unchanged only in mode 0. Modes 1, 2 and higher
        // return without scheduling, so the runnable never runs through this callback.
        switch (this.mode) {
            case 0: {
                ((DrawableHost)this.target).scheduleSelf(runnable, when);
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.mode) {
            case 0: {
                ((DrawableHost)this.target).unscheduleSelf(runnable);
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
        }
    }
}
