/*
 * A GridView that reports pulls past its top edge to scrollHandler as Messages whose arg2 is the
 * overscroll distance in pixels, and caps that overscroll at 70 dp. overScrollBy records whether
 * the scroll comes from touch and supplies the cap; onOverScrolled then uses that flag together
 * with pendingRelease and releasing to pick which message to send. Nothing is reported unless
 * overscrollEnabled is true and a handler is set.
 */
package com.brivavan.mobile.android.mediaconsole.framework;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.GridView;

import unnamed.MessageHandler;

public class OmcGridView extends GridView {

    public MessageHandler scrollHandler = null;
    public boolean touchActive = false;
    public boolean pendingRelease = false;
    public boolean releasing = false;
    public boolean overscrollEnabled = false;
    public final int maxOverScroll;

    public OmcGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // 70 dp in pixels, e.g. 140 at density 2.0.
        maxOverScroll = (int) (70.0f * density);
    }

    @Override
	public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (!overscrollEnabled || scrollHandler == null) {
            return;
        }
        if (scrollY < 0) {

            // report the overscroll distance to the handler
            if (touchActive && clampedY) {
                pendingRelease = true;
                Message readyMessage = new Message();
                readyMessage.what = 22211189;
                readyMessage.arg2 = Math.abs(scrollY);
                scrollHandler.sendMessage(readyMessage);
            } else {
                // Sent for any other negative offset, e.g. a fling, or a drag short of the limit
                // at scrollY -50, which gives arg2 50.
                Message readyMessage = new Message();
                readyMessage.what = 22211188;
                readyMessage.arg2 = Math.abs(scrollY);
                scrollHandler.sendMessage(readyMessage);
            }

            // released after reaching the limit
            if (pendingRelease && !clampedY) {
                pendingRelease = false;
                if (!touchActive) {
                    releasing = true;
                    Message releasingMessage = new Message();
                    releasingMessage.what = 22211190;
                    releasingMessage.arg2 = Math.abs(scrollY);
                    scrollHandler.sendMessage(releasingMessage);
                }
            }
        }
	}

    /**
     * Once releasing is set and a handler is present, every further overscroll is swallowed by
     * returning true without calling super.
     */
    @Override
    public final boolean overScrollBy(
        int deltaX, int deltaY, int scrollX, int scrollY,
        int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
        boolean isTouchEvent
    ) {
        // find out if we are in a touch active or inactive state
        touchActive = isTouchEvent;
        
        // override the overScroll until release
        if (scrollHandler != null & releasing) {
            return true;
        }

        // The caller's maxOverScrollY is replaced by maxOverScroll.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScroll,
            isTouchEvent
        );
    }

}
