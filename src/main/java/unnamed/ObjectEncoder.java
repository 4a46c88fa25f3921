package unnamed;

import java.io.IOException;

/** Encodes a value's fields into an ObjectEncoderContext. */
public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
