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

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

import java.util.ArrayList;

/**
 * Adapter to bind table of contents to view items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TocAdapter extends BaseAdapter implements SectionIndexer {

  public int nowPlayingId;
  public Context context;
  public LayoutInflater inflater;
  public ArrayList bookmarks;
  public ArrayList sectionStartPositions;
  public ArrayList sectionLabels;
  public Integer[] sectionArray;

  public int getCount() {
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

    try {
      if (bookmarks != null) {
        if (position > 0 && position < (bookmarks.size())) {
          obj = bookmarks.get(position);
        }
      }

      return obj;
    } catch (Throwable ignored) {
    }

    return null;
  }

  public long getItemId(int position) {
    try {
      if (bookmarks != null) {
        if (position > 0 && position < (bookmarks.size())) {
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
    BookmarkNugget bookmarkNugget;
    CoverRowHolder holder;
    boolean isHeader;
    try {
      bookmarkNugget = (BookmarkNugget) this.bookmarks.get(position);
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

      isHeader = bookmarkNugget.position == -1f;
      view.setId(bookmarkNugget.id.intValue());
      holder.titleView.setText(bookmarkNugget.title);
      holder.titleView.setTextAppearance(this.context,
          isHeader ? R.style.PanelHeaderTextBold : R.style.PanelText);
      holder.coverView.setVisibility(
          isHeader || (this.nowPlayingId != bookmarkNugget.id.intValue()) ? 8 : 0);
      holder.subtitleView.setText((isHeader ? bookmarkNugget.subtitle :
          DateUtils.formatElapsedTime((long) (bookmarkNugget.position / 1000.0f))));
    } catch (Exception ignored) {
    }
    return view;
  }
}
