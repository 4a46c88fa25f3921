package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * The views of one library row of the finder (fragment_sourcedetails_item), kept as the row's tag.
 */
public final class FeedItemHolder {
    public CompoundButton checkBox;
    public TextView titleView;
    public TextView descriptionView;
}
