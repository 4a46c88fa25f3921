// Stand-in for the wearable support library (not served): one dot per column of the pager's current
// row, the current column's dot white, the others grey.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View implements GridViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private GridViewPager pager;
    private int row;
    private int column;

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setPager(GridViewPager pager) {
        if (this.pager != pager) {
            this.pager = pager;
            pager.addOnPageChangeListener(this);
        }
        onPageSelected(pager.getCurrentItem().y, pager.getCurrentItem().x);
    }

    /** Dots stay fully drawn in this stand-in. */
    public void setDotFadeWhenIdle(boolean fade) {
    }

    @Override
    public void onPageSelected(int row, int column) {
        this.row = row;
        this.column = column;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        GridPagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null || row >= adapter.getRowCount() ? 0 : adapter.getColumnCount(row);
        float start = getWidth() / 2f - (count - 1) * radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == column ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
