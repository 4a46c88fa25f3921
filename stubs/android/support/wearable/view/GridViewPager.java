// Stand-in for the wearable support library (not served): shows one page of a GridPagerAdapter at a
// time, on its row's background; a horizontal fling moves to the next or previous column, a vertical
// one to another row (column 0). The adapter's notifyDataSetChanged builds the page anew.
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GridViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(int row, int column);
    }

    private GridPagerAdapter adapter;
    private Object page;
    private int row;
    private int column;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };
    private final GestureDetector flings;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setCurrentItem(row, column + (velocityX < 0 ? 1 : -1));
                } else {
                    setCurrentItem(row + (velocityY < 0 ? 1 : -1), 0);
                }
                return true;
            }
        });
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (this.adapter != null) {
            removePage();
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        row = 0;
        column = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public GridPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int row, int column) {
        removePage();
        this.row = row;
        this.column = column;
        populate();
    }

    /** x is the column, y the row. */
    public Point getCurrentItem() {
        return new Point(column, row);
    }

    void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flung = flings.onTouchEvent(ev);
        // keeps the gesture coming when no page view takes it
        return super.dispatchTouchEvent(ev) || flung || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void removePage() {
        if (page != null) {
            adapter.destroyItem(this, row, column, page);
            page = null;
        }
    }

    private void populate() {
        removePage();
        if (adapter == null || adapter.getRowCount() == 0) {
            setBackground(null);
            return;
        }
        row = Math.max(0, Math.min(row, adapter.getRowCount() - 1));
        column = Math.max(0, Math.min(column, adapter.getColumnCount(row) - 1));
        page = adapter.instantiateItem(this, row, column);
        setBackground(adapter.getBackgroundForRow(row));
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(row, column);
        }
    }
}
