package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Keys of titles, and fetching a title's images.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /** The sort key: the title without a leading article, then the author when there is one. */
    public static String sortKey(String title, String author) {
        String key = title == null ? "" : title.trim();
        String lower = key.toLowerCase(Locale.US);
        for (String article : new String[]{"the ", "a ", "an "}) {
            if (lower.startsWith(article)) {
                key = key.substring(article.length());
                break;
            }
        }
        return author == null || author.length() == 0 ? key : key + " - " + author;
    }

    /** A title's key within its format: the format's name and the id. */
    public static String buildBookKey(int format, String id) {
        return StringUtils.stateName(format) + ":" + id;
    }

    /**
     * Fetches the image at the url into the path; an existing file is kept unless replace is set.
     * Returns whether the file is there afterwards. Failures are logged (3020).
     */
    public static boolean downloadFile(String url, String path, boolean replace) {
        File file = new File(path);
        if (url == null || url.length() == 0 || (file.exists() && !replace)) {
            return file.exists();
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        File temp = new File(path + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", StorageUtils.getUserAgent(null));
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            in = connection.getInputStream();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return temp.renameTo(file);
        } catch (Throwable t) {
            AppUtils.logError(3020, t);
            temp.delete();
            return file.exists();
        } finally {
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(in);
            StreamUtils.disconnect(connection);
        }
    }
}
