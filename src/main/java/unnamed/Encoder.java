package unnamed;

import java.io.IOException;

/**
 * firebase-encoders' ObjectEncoder: writes the fields of a value into an encoder context.
 */
public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
