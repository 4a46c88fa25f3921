/*
 * Sets a grid's column count from the view's measured width divided by the android:columnWidth
 * given in the layout.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView
    extends RecyclerView
{
    public AutofitRecyclerView(final Context context, final AttributeSet set) {
        super(context, set);
        this.columnWidth = -1;
        // Without attributes, or without android:columnWidth, columnWidth stays -1.
        if (set != null) {
            final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, new int[] { android.R.attr.columnWidth });
            this.columnWidth = obtainStyledAttributes.getDimensionPixelSize(0, -1);
            obtainStyledAttributes.recycle();
        }
        // Starts with one column; onMeasure raises the count once a width is known.
        this.setLayoutManager(layoutManager = new GridLayoutManager(this.getContext(), 1));
    }

    // Fits as many columns of the configured width as the measured width allows
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int n) {
        super.onMeasure(widthMeasureSpec, n);
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (size != 0) {
            // For example, a width of 1080 px with columnWidth 300 gives 3 columns. With
            // columnWidth -1 the result is negative, and the span count is left as it was.
            final int n2 = size / this.columnWidth;
            if (n2 > 0) {
                this.layoutManager.setSpanCount(n2);
            }
        }
    }

    public final GridLayoutManager layoutManager;
    public int columnWidth;
}
