package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside a SlidingTabLayout. It draws a bar under the selected tab in the
 * colorizer's colour for that tab, sliding with the pager while a page is dragged.
 */
public final class TabStrip extends LinearLayout {
    public final TabColorizer defaultTabColorizer = new TabColorizer();
    public final Paint paint = new Paint();
    public final int indicatorHeight;
    public int selectedPosition;
    public float selectionOffset;

    public TabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        indicatorHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selectedPosition);
        float left = tab.getLeft(), right = tab.getRight();
        if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
            View next = getChildAt(selectedPosition + 1);
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        paint.setColor(defaultTabColorizer.getIndicatorColor(selectedPosition));
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }

    /** The indicator colours, used in turn from the first tab on. */
    public static final class TabColorizer {
        public int[] indicatorColors = {0xFF33B5E5};

        public int getIndicatorColor(int position) {
            return indicatorColors[position % indicatorColors.length];
        }
    }
}
