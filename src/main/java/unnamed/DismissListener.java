/*
 * When the popup closes, flags the AnimatedView's popup as dirty, stamps the wall-clock close time
 * and unchecks the view.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final AnimatedView view;

    public DismissListener(final AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.popupDirty = true;
        view.popupClosedAt = System.currentTimeMillis();
        view.setChecked(false);
    }
}
