package unnamed;

import android.view.View;

import com.brivavan.mobile.android.mediaconsole.NumberSelector;

/**
 * A tap on a number selector's minus (mode 0) or plus (mode 1) button: one step down or up.
 */
public final class NumberSelectorClickListener implements View.OnClickListener {
    public final NumberSelector selector;
    public final int mode;

    public NumberSelectorClickListener(NumberSelector selector, int mode) {
        this.selector = selector;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            this.selector.decrement();
        } else {
            this.selector.increment();
        }
    }
}
