package unnamed;

import android.view.View;

/**
 * The long click of the reader's look-up popup page: it is consumed, so a long press opens no
 * selection or context menu there.
 */
public final class WebLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
