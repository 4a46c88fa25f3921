package unnamed;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import org.w3c.dom.Document;

import java.io.FileInputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Reads the chapter markers that a downloaded audiobook part carries in its ID3 tag (a TXXX
 * frame holding Marker elements with Name and Time) and stores them as the part's media markers.
 */
public final class AudioMetadataUpdater {
    private AudioMetadataUpdater() {
    }

    public static void update(PartNugget part, MediaDatabase database) {
        ArrayList frames = new ArrayList();
        try (FileInputStream in = new FileInputStream(part.partHash)) {
            new MediaDatabase(new Id3Header(), frames).readId3Frames(in);
            for (Object item : frames) {
                Id3Frame frame = (Id3Frame) item;
                if (frame.data == null) {
                    continue;
                }
                String text = new String(frame.data, charsetOf(frame.encoding));
                // A TXXX frame holds a description, a terminating zero, then the value.
                String value = text.substring(text.indexOf('\u0000') + 1).replace("\u0000", "").trim();
                if (!value.contains("<Marker")) {
                    continue;
                }
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(value)));
                for (Object marker : MediaImportHelper.parseBookmarks(doc, part)) {
                    database.saveBookmark((BookmarkNugget) marker);
                }
                return;
            }
        } catch (Exception e) {
            AppUtils.logError(1017, e);
        }
    }

    /** The ID3v2 text encodings: 0 ISO-8859-1, 1 UTF-16 with byte order mark, 2 UTF-16BE, 3 UTF-8. */
    private static Charset charsetOf(byte encoding) {
        switch (encoding) {
            case 1:
                return StandardCharsets.UTF_16;
            case 2:
                return StandardCharsets.UTF_16BE;
            case 3:
                return StandardCharsets.UTF_8;
            default:
                return StandardCharsets.ISO_8859_1;
        }
    }
}
