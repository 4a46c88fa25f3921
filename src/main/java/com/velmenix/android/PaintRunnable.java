package com.velmenix.android;

/**
 * The paint-on caption reveal: each run shows one more character of the pending caption and
 * schedules the next one after the view's character delay, until the whole text shows.
 */
final class PaintRunnable implements Runnable {
    final ClosedCaptionsView view;

    PaintRunnable(ClosedCaptionsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ClosedCaptionsView v = this.view;
        if (v.pendingText == null || v.revealIndex >= v.pendingText.length()) {
            return;
        }
        v.revealIndex++;
        v.setText(v.pendingText.subSequence(0, v.revealIndex));
        if (v.revealIndex < v.pendingText.length()) {
            v.handler.postDelayed(this, v.charDelay);
        }
    }
}
