package unnamed;

import java.io.IOException;

/**
 * An IOException that carries an error code; the base of WrappedException.
 */
public class CodedException extends IOException {
    public final int code;

    public CodedException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
