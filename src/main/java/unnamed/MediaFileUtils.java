package unnamed;

import android.content.Context;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The files of downloaded titles: chapter markers read from a part's file, the media folder, and
 * temporary files.
 */
public final class MediaFileUtils {

    private MediaFileUtils() {
    }

    /**
     * A downloaded part's file carries its chapter markers as a "&lt;Markers&gt;" XML block in the
     * tag at its start; each marker becomes a bookmark of the part. A part without them adds none.
     */
    public static void migratePart(PartNugget part, MediaDatabase db) throws Exception {
        String xml = part.partHash == null ? null : readMarkers(new File(part.partHash));
        if (xml == null) {
            return;
        }
        Document doc = XmlUtils.parseDocument(new ByteArrayInputStream(xml.getBytes("UTF-8")), false, true, true);
        for (Object bookmark : MediaImportHelper.parseBookmarks(doc, part)) {
            db.saveBookmark((BookmarkNugget) bookmark);
        }
    }

    /** The markers block of the file's leading ID3v2 tag; null when there is none. */
    public static String readMarkers(File file) throws Exception {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] header = new byte[10];
            if (in.read(header) != 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
                return null;
            }
            // The tag size is stored as four 7-bit bytes.
            int size = ((header[6] & 0x7F) << 21) | ((header[7] & 0x7F) << 14) | ((header[8] & 0x7F) << 7) | (header[9] & 0x7F);
            byte[] tag = new byte[Math.min(size, (int) file.length())];
            int read = 0;
            while (read < tag.length) {
                int n = in.read(tag, read, tag.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(tag, 0, read, "ISO-8859-1");
            int start = text.indexOf("<Markers>");
            int end = text.indexOf("</Markers>", start);
            return start < 0 || end < 0 ? null : text.substring(start, end + "</Markers>".length());
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /** Titles stored before markers were kept as bookmarks get their markers from their files. */
    public static void upgradeDatabase(MediaDatabase db) {
        for (Object mediaId : db.listMediaIds()) {
            try {
                int id = (Integer) mediaId;
                if (db.listPlainBookmarks(id).size() == 0) {
                    for (Object part : db.listPartsForMedia(id)) {
                        migratePart((PartNugget) part, db);
                    }
                }
            } catch (Throwable t) {
                AppUtils.logError(1150, t);
            }
        }
    }

    /** A ".nomedia" file keeps the media scanner out of the title's folder. */
    public static void prepareMediaFolder(MediaNugget media) {
        try {
            new File(media.folder, ".nomedia").createNewFile();
        } catch (Throwable ignored) {
        }
    }

    /** Removes what an import leaves behind (the fetched ACSM file). */
    public static void cleanupTempFiles(Context context) {
        new File(AdeptUtils.getTempAcsmPath(context)).delete();
    }

    public static void onServiceCreated(OmcService service) {
        cleanupTempFiles(service.getApplicationContext());
    }
}
