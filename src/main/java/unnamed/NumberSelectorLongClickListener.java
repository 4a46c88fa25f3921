package unnamed;

import android.view.View;

import com.brivavan.mobile.android.mediaconsole.NumberSelector;

/**
 * Holding a number selector's minus (mode 0) or plus (mode 1) button: the value keeps stepping
 * (DispatchRunnable kind 5) until the button is let go (NumberSelectorTouchListener).
 */
public final class NumberSelectorLongClickListener implements View.OnLongClickListener {
    public final NumberSelector selector;
    public final int mode;

    public NumberSelectorLongClickListener(NumberSelector selector, int mode) {
        this.selector = selector;
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.mode == 0) {
            this.selector.pressed = true;
        } else {
            this.selector.repeatEnabled = true;
        }
        this.selector.handler.post(new DispatchRunnable(5, this.selector));
        return false;
    }
}
