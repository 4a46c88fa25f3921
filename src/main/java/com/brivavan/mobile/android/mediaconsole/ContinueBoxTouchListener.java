package com.brivavan.mobile.android.mediaconsole;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the home screen's "continue" box: it dims while pressed, and a release on it opens
 * the current title.
 */
public final class ContinueBoxTouchListener implements View.OnTouchListener {
    public final Activity_Home home;

    public ContinueBoxTouchListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.7f);
                return true;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1.0f);
                if (event.getX() >= 0 && event.getX() < view.getWidth()
                        && event.getY() >= 0 && event.getY() < view.getHeight()) {
                    Activity_Home.openCurrentTitle(this.home);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                return true;
            default:
                return true;
        }
    }
}
