package unnamed;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writing a whole file at once.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /** Replaces the file's content with the bytes; missing folders are made. */
    public static void writeBytes(String path, byte[] bytes) throws Exception {
        writeBytes(new File(path), bytes);
    }

    public static void writeBytes(File file, byte[] bytes) throws Exception {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }
}
