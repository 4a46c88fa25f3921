package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brivavan.mobile.android.epub.EpubPager;

/**
 * The reader's touches once its pager is ready (kind 0): they go to the pager's own gesture
 * detector (taps and page flings); the touch counts as handled when a gesture took it.
 */
public final class TapListener implements View.OnTouchListener {
    public final int kind;
    public final EpubPager pager;

    public TapListener(int kind, EpubPager pager) {
        this.kind = kind;
        this.pager = pager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.pager.gestureDetector != null && this.pager.gestureDetector.onTouchEvent(event);
    }
}
