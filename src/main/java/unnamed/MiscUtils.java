package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Equality of possibly null values, and reading a document handed to the app as text.
 */
public final class MiscUtils {

    private MiscUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The whole text of a file path or of a content/file URI, as UTF-8. */
    public static String loadText(Context context, String location) throws Exception {
        InputStream in = null;
        try {
            Uri uri = Uri.parse(location);
            in = uri.getScheme() == null ? new FileInputStream(location) : context.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
