package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an ACSM (Adobe DRM fulfilment request) as text: from an http(s) link, a content:// or
 * file:// URI, or a plain file path.
 */
public abstract class AcsmReader {

    public static String readFile(Context context, String path) throws Exception {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("User-Agent", StorageUtils.getUserAgent(null));
                in = connection.getInputStream();
            } else if (path.startsWith("content://") || path.startsWith("file://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(path));
            } else {
                in = new FileInputStream(path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            StreamUtils.closeInput(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
