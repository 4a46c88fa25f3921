package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Runs after an eBook part has been downloaded: reads the EPUB's package metadata and fills the
 * title's description and publisher where the library has none yet, then tells the screens that
 * the collection changed.
 */
public final class MetadataUpdateThread extends Thread {
    public final Context context;
    public final String filePath;
    public final MediaDatabase database;
    public final Integer mediaId;

    public MetadataUpdateThread(Context context, String filePath, MediaDatabase database, Integer mediaId) {
        this.context = context;
        this.filePath = filePath;
        this.database = database;
        this.mediaId = mediaId;
    }

    @Override
    public void run() {
        EpubBook book = null;
        try {
            book = MediaImportHelper.openEpubForMedia(context, mediaId, database, null);
            if (book == null || book.hrefIndexUnused == null) {
                return;
            }
            boolean changed = false;
            String description = (String) book.hrefIndexUnused.get("description");
            if (!TextUtils.isEmpty(description) && TextUtils.isEmpty(database.getMediaDescription(mediaId))) {
                database.updateMediaField(mediaId, "description", description);
                changed = true;
            }
            String publisher = (String) book.hrefIndexUnused.get("publisher");
            // readMedia puts the stored publisher column in subtitle.
            if (!TextUtils.isEmpty(publisher) && TextUtils.isEmpty(database.findMediaById(mediaId).subtitle)) {
                database.updateMediaField(mediaId, "publisher", publisher);
                changed = true;
            }
            if (changed) {
                context.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent"));
            }
        } catch (Throwable e) {
            AppUtils.logError(3015, e);
        } finally {
            if (book != null) {
                book.closeZipFile();
            }
        }
    }
}
