package unnamed;

import android.view.View;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

/**
 * A tap on a list row that carries its item as the view's tag. Kind 5, a bookmark list
 * (BookmarkAdapter): the book or player opens at that bookmark. Kind 7, the library sources list
 * (RecyclerAdapter): that library opens.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;

    public ItemClickListener(int kind, Object adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Object item = view.getTag();
        if (item == null) {
            return;
        }
        if (this.kind == 5) {
            BookmarkAdapter bookmarks = (BookmarkAdapter) this.adapter;
            ActivationStore.openBookmark(bookmarks.activity, bookmarks.media, (BookmarkNugget) item, bookmarks.service);
        } else {
            OmcActivity activity = (OmcActivity) view.getContext();
            ActivationStore.openSource(activity, (SourceNugget) item, activity.service);
        }
    }
}
