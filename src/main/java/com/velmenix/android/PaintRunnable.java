package com.velmenix.android;

/**
 * Paint-on captions: each run shows one more character of the pending cue, then posts itself again after
 * the view's character delay until the whole cue shows.
 */
final class PaintRunnable implements Runnable {
    private final ClosedCaptionsView view;

    PaintRunnable(ClosedCaptionsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CharSequence text = view.pendingText;
        if (text == null || view.revealIndex >= text.length()) {
            return;
        }
        view.revealIndex++;
        view.setText(text.subSequence(0, view.revealIndex));
        if (view.revealIndex < text.length()) {
            view.handler.postDelayed(this, view.charDelay);
        }
    }
}
