package com.brivavan.mobile.android.mediaconsole;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the home screen's content: a tap marks the touch handled and goes to the hint, which
 * it dismisses or, without sources, turns into the "no library" hint.
 */
public final class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Activity_Home home;

    public HomeGestureListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Activity_Home.markTouchHandled(home);
        home.onHintTapped();
        return true;
    }
}
