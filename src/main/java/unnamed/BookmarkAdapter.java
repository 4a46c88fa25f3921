package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * The user's bookmarks of one title: each row shows the bookmark's name and where it is (the
 * time for an audiobook, the chapter for a book); a tap on the row opens the bookmark
 * (ItemClickListener kind 5), and its menu button, tagged with the bookmark, goes to clickListener.
 */
public final class BookmarkAdapter extends BaseAdapter {
	public java.util.ArrayList<BookmarkNugget> items;
	public MediaNugget media;
	public View.OnClickListener clickListener;
	public OmcActivity activity;
	public LayoutInflater inflater;
	public OmcService service;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.audio_toc_item, parent, false);
		}
		BookmarkNugget bookmark = items.get(position);
		((TextView) view.findViewById(R.id.bookmarkName)).setText(bookmark.title);
		((TextView) view.findViewById(R.id.bookmarkPosition)).setText(media != null && media.kind == MediaType.Audiobook
				? DateUtils.formatElapsedTime((long) (bookmark.position / 1000.0f)) : (int) (bookmark.position * 100) + "%");
		view.setTag(bookmark);
		view.setOnClickListener(new ItemClickListener(5, this));
		View menu = view.findViewById(R.id.bookmarkMenu);
		menu.setVisibility(View.VISIBLE);
		menu.setTag(bookmark);
		menu.setOnClickListener(clickListener);
		return view;
	}
}
