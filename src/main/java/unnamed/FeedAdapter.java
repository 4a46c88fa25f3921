package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;

/**
 * The entries of a library finder feed that leads on to other feeds (countries, regions), each
 * with its title and summary; a tap opens the entry's feed (FeedItemClickListener).
 */
public final class FeedAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final FeedNugget feed;

    public FeedAdapter(Context context, FeedNugget feed) {
        this.inflater = LayoutInflater.from(context);
        this.feed = feed;
    }

    @Override
    public int getCount() {
        return feed.entries == null ? 0 : feed.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return feed.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        FeedNugget entry = (FeedNugget) getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(entry.title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(entry.description != null && entry.description.length() > 0
                ? entry.description : entry.getSummary());
        return row;
    }
}
