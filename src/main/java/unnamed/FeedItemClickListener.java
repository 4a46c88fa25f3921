package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;

import java.util.ArrayList;

/**
 * Kind 0: a tap on a library finder entry that leads to another feed opens that feed; the feed
 * shown is kept in the fragment's history (items) for the back key. In a feed of libraries
 * (isLocked) the rows' check boxes act instead.
 */
public final class FeedItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final LibrarySearchFragment fragment;

    public FeedItemClickListener(int kind, LibrarySearchFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (fragment.feed == null || fragment.feed.isLocked || !(item instanceof FeedNugget) || ((FeedNugget) item).feedUrl == null) {
            return;
        }
        FeedNugget entry = (FeedNugget) item;
        FeedNugget next = new FeedNugget();
        next.url = entry.feedUrl;
        next.title = entry.title;
        next.links = new ArrayList();
        fragment.items.add(fragment.feed);
        fragment.feed = next;
        fragment.startSearchThread();
    }
}
