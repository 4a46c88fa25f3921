package unnamed;

import java.io.InputStream;

/**
 * Something that hands out an input stream to read from.
 */
public interface InputStreamSource {
    InputStream getInputStream();
}
