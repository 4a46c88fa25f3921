package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one bookshelf grid cell, looked up once and kept as the cell's tag.
 */
public final class BookshelfItemHolder {
    public TextView title;
    public TextView creator;
    public TextView status;
    public ImageView thumbnail;
    public ImageView contentType;
    public View downloadButton;
    public View newText;
    public TextView bookSource;
    public View bookHolder;
    public View titleMenu;
    public TextView fileCount;
}
