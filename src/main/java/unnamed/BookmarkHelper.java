package unnamed;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

import java.util.Date;

/**
 * What follows saving the place a title was left at.
 */
public final class BookmarkHelper {

    private BookmarkHelper() {
    }

    /** The title counts as played at the bookmark's time, so recent-first lists show it first. */
    public static void onBookmarkSaved(MediaDatabase database, BookmarkNugget bookmark) {
        Date date = bookmark.created != null ? bookmark.created : new Date();
        database.updateMediaField(bookmark.mediaId, "lastPlayedDate", IsoDateUtils.formatDate(date));
    }
}
