/*
 * Adds no behaviour of its own: each of the three constructors passes its arguments unchanged to
 * the matching superclass constructor, covering creation from code and from an XML layout.
 */
package com.brivavan.mobile.android.velmenix;

import android.content.Context;
import android.util.AttributeSet;

import com.velmenix.android.VelmenixPlayerLayout;

public class OmcPlayerLayout extends VelmenixPlayerLayout {
    public OmcPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OmcPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmcPlayerLayout(Context context) {
        super(context);
    }
}
