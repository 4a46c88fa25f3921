/*
 * Groups references to a row's title, subtitle and cover views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class CoverRowHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView coverView;
}
