package unnamed;

import java.io.IOException;

/**
 * firebase-encoders' ObjectEncoder under its short name: a writes the fields of a value into an
 * encoder context.
 */
public interface co1 {
    void a(Object value, Object context) throws IOException;
}
