/*
 * Groups references to a row's title view and action button.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ActionRowHolder {
    public TextView titleView;
    public ImageButton actionButton;
}
