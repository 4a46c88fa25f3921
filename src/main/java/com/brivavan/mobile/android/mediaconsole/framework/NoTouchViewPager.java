/*
 * A ViewPager that never intercepts or handles touches, so swiping cannot change pages and touch
 * events go on to the views inside or around it; pages change only when code selects them.
 */
package com.brivavan.mobile.android.mediaconsole.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoTouchViewPager extends ViewPager {

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    protected NoTouchViewPager() {
        super((Context) null, (AttributeSet) null);
    }

    /** Inflated from a layout (activity_setup). */
    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
