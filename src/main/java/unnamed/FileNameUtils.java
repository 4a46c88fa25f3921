package unnamed;

import java.io.File;

/**
 * Paths made of a folder and a file name.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    public static String combine(String folder, String name) {
        return new File(folder, name).getPath();
    }
}
