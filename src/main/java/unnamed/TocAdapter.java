/*
 * Feeds a list widget from one of two lists chosen once by kind; getCount, getItem, getItemId and
 * getView branch on kind before touching data. Kind 0 rows come from BookmarkNugget entries, which
 * also drive the section index, where a bookmark's part number minus one is its section. Kind 1
 * rows show only a nav point's label. The kind 0 paths catch exceptions and fall back to 0, null
 * or the view as far as it was filled. So context, inflater, bookmarks and the section lists need
 * to be assigned before the widget asks for rows.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

import java.util.ArrayList;

/**
 * Adapter to bind table of contents to view items. Kind 0 lists the bookmarks of an audiobook or
 * video by part (bookmarks); kind 1 lists an eBook's table of contents (items, its nav points).
 * selectedIndex marks the part (kind 0) or entry (kind 1) being played or read; -1 marks none.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TocAdapter extends BaseAdapter implements SectionIndexer {

  public final int kind;
  public ArrayList items;
  public int selectedIndex = -1;
  public int nowPlayingId;
  public Context context;
  public LayoutInflater inflater;
  public ArrayList bookmarks;
  public ArrayList sectionStartPositions;
  public ArrayList sectionLabels;
  public Integer[] sectionArray;

  public TocAdapter() {
    this(0);
  }

  public TocAdapter(int kind) {
    this.kind = kind;
  }

  public int getCount() {
    if (kind == 1) {
      return items == null ? 0 : items.size();
    }
    try {
      int count = 0;
      if (bookmarks != null) {
        count = bookmarks.size();
      }

      return count;
    } catch (Throwable ignored) {
    }

    return 0;
  }

  public Object getItem(int position) {
    Object obj = null;

    if (kind == 1) {
      return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }
    try {
      if (bookmarks != null) {
        if (position >= 0 && position < (bookmarks.size())) {
          obj = bookmarks.get(position);
        }
      }

      return obj;
    } catch (Throwable ignored) {
    }

    return null;
  }

  // Kind 1 uses the position as the id; kind 0 uses the bookmark's id, and 0 for a position out of
  // range.
  public long getItemId(int position) {
    if (kind == 1) {
      return position;
    }
    try {
      if (bookmarks != null) {
        if (position >= 0 && position < (bookmarks.size())) {
          return ((BookmarkNugget) bookmarks.get(position)).id.intValue();
        }
      }

      return 0;
    } catch (Throwable ignored) {
    }

    return 0;
  }

  public int getPositionForSection(int section) {
    try {
      int sectionPosition = 0;
      // A section past the end gives position 0, as does a null list, whose exception is caught.
      if (section < (sectionStartPositions.size())) {
        sectionPosition = ((Integer) sectionStartPositions.get(section)).intValue();
      }

      return sectionPosition;
    } catch (Throwable ignored) {
    }

    return 0;
  }

  public int getSectionForPosition(int position) {
    int section = 0;

    try {
      // Part numbers start at 1, so a bookmark in part 3 belongs to section 2.
      if (position < bookmarks.size()) {
        section = ((BookmarkNugget) bookmarks.get(position)).partNumber.intValue() - 1;
      }

      return section;
    } catch (Throwable ignored) {
    }

    return 0;
  }

  public Object[] getSections() {
    return sectionArray;
  }

  public View getView(int position, View view, ViewGroup parent) {
    if (kind == 1) {
      return getNavPointView(position, view, parent);
    }
    BookmarkNugget bookmarkNugget;
    CoverRowHolder holder;
    boolean isHeader;
    try {
      bookmarkNugget = (BookmarkNugget) this.bookmarks.get(position);
      // A recycled row keeps its CoverRowHolder in the tag, so the view lookups run only when a
      // row is first inflated.
      if (view == null) {
        view = this.inflater.inflate(R.layout.audio_toc_item, null);
        holder = new CoverRowHolder();
        holder.titleView = (TextView) view.findViewById(R.id.bookmarkName);
        TextView partName = (TextView) view.findViewById(R.id.partName);
        holder.subtitleView = (TextView) view.findViewById(R.id.bookmarkPosition);
        holder.coverView = (ImageView) view.findViewById(R.id.nowPlaying);
        view.setTag(holder);
        view.setId(bookmarkNugget.id.intValue());
      } else {
        holder = (CoverRowHolder) view.getTag();
      }

      // A position of -1 marks a part header: bold text, its subtitle instead of a time, and no
      // now-playing icon.
      isHeader = bookmarkNugget.position == -1f;
      view.setId(bookmarkNugget.id.intValue());
      holder.titleView.setText(bookmarkNugget.title);
      holder.titleView.setTextAppearance(this.context,
          isHeader ? R.style.PanelHeaderTextBold : R.style.PanelText);
      // Visibility 8 hides the icon and 0 shows it, so only the bookmark whose id equals
      // nowPlayingId shows it.
      holder.coverView.setVisibility(
          isHeader || (this.nowPlayingId != bookmarkNugget.id.intValue()) ? 8 : 0);
      // Positions are milliseconds; 125000 ms becomes 125 seconds and is shown as 02:05.
      holder.subtitleView.setText((isHeader ? bookmarkNugget.subtitle :
          DateUtils.formatElapsedTime((long) (bookmarkNugget.position / 1000.0f))));
      // In kind 0 selectedIndex is a section, so every row of the selected part is activated,
      // headers included.
      view.setActivated(selectedIndex >= 0 && getSectionForPosition(position) == selectedIndex);
    } catch (Exception ignored) {
    }
    return view;
  }

  /** A table-of-contents row: the nav point's label alone. */
  private View getNavPointView(int position, View view, ViewGroup parent) {
    if (view == null) {
      view = this.inflater.inflate(R.layout.audio_toc_item, parent, false);
      // The time and icon views are hidden once at inflation; recycled rows keep that state
      // because kind is final.
      view.findViewById(R.id.bookmarkPosition).setVisibility(View.GONE);
      view.findViewById(R.id.nowPlaying).setVisibility(View.GONE);
    }
    ((TextView) view.findViewById(R.id.bookmarkName)).setText(((NavPoint) items.get(position)).label);
    view.setActivated(position == selectedIndex);
    return view;
  }
}
