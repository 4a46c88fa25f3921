package unnamed;

import android.view.ViewTreeObserver;

import com.brivavan.mobile.android.mediaconsole.Fragment_VideoPlayer;

/**
 * The first layout pass after the video player's configuration changed (kind 0): the listener
 * removes itself and the controls and system bars are laid out again for the new size.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Fragment_VideoPlayer fragment;

    public LayoutListener(int kind, Fragment_VideoPlayer fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.fragment.rootView != null) {
            this.fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (this.fragment.controls != null) {
            this.fragment.showControls(true);
        }
    }
}
