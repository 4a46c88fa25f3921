// Stand-in for the wearable support library (not served): the overlay a watch app shows to offer
// leaving it on a long press.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DismissOverlayView extends FrameLayout {
    public DismissOverlayView(Context context) {
        this(context, null);
    }

    public DismissOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
