package unnamed;

import java.io.IOException;

/**
 * DataStore's CorruptionException: the stored file could not be read back.
 */
public class CorruptionException extends IOException {
    public CorruptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
