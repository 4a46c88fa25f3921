/*
 * Holds references to the four text views, the check box and the icon of one list row; all start
 * null.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder.
 */
public final class RowViewHolder {
  public TextView titleView;
  public TextView subtitleView;
  public TextView detailView;
  public TextView subDetailView;
  public CheckBox checkBox;
  public ImageView iconView;
}
