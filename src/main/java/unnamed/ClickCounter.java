package unnamed;

import android.widget.NumberPicker;

/**
 * The number picker of a selection list's last, free-value row; ListItemClickListener stores its
 * value as that row's value when the row is chosen.
 */
public final class ClickCounter {
    public NumberPicker picker;
}
