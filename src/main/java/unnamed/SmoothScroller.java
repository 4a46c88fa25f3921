package unnamed;

import android.view.View;
import android.widget.ListView;

/**
 * Auto-scrolls a list while a drag rests near its edge; SplashRunnable kind 3 is its frame
 * callback. targetView is the view whose touch handling is cancelled once scrolling starts.
 */
public final class SmoothScroller {
    public final ScrollCurve curve = new ScrollCurve();
    public final ListView listView;
    public final View targetView;
    public boolean active;
    public boolean needsStart;
    public boolean needsCancel;

    public SmoothScroller(ListView listView) {
        this.listView = listView;
        this.targetView = listView;
    }

    /** Whether the list can still move in the direction the curve's velocity points. */
    public boolean canScroll() {
        int direction = (int) Math.signum(curve.velocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
