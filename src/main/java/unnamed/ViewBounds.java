package unnamed;

import android.view.View;

/**
 * The bounds of a view while its two corners are animated apart; ViewProperty moves the view once
 * both corners have had the same number of updates.
 */
public final class ViewBounds {
    public final View view;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int topLeftCalls;
    public int bottomRightCalls;

    public ViewBounds(View view) {
        this.view = view;
    }
}
