package unnamed;

import java.io.IOException;

/**
 * firebase-encoders' ObjectEncoderContext: an encoder adds named fields through it.
 */
public interface DataWriter {
    DataWriter add(FieldKey field, Object value) throws IOException;

    DataWriter addLong(FieldKey field, long value) throws IOException;
}
