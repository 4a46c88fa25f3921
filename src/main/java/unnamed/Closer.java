package unnamed;

import java.io.Closeable;

/** Closes without failing: a null or a failing close is ignored. */
public final class Closer {
    public static void closeQuietly(Object closeable) {
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (Exception e) {
                // Nothing more can be done with it.
            }
        }
    }
}
