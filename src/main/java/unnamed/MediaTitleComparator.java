package unnamed;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.util.Comparator;

/**
 * Orders the Files screen's titles: the title now downloading first, then by title, ignoring
 * case.
 */
public final class MediaTitleComparator implements Comparator<Object> {
    public final int downloadingMediaId;

    public MediaTitleComparator(int downloadingMediaId) {
        this.downloadingMediaId = downloadingMediaId;
    }

    @Override
    public int compare(Object first, Object second) {
        MediaNugget a = (MediaNugget) first;
        MediaNugget b = (MediaNugget) second;
        boolean aDownloading = a.sequence == downloadingMediaId;
        boolean bDownloading = b.sequence == downloadingMediaId;
        if (aDownloading != bDownloading) {
            return aDownloading ? -1 : 1;
        }
        String at = a.title == null ? "" : a.title;
        String bt = b.title == null ? "" : b.title;
        return at.compareToIgnoreCase(bt);
    }
}
