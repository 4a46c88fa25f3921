package unnamed;

import java.io.IOException;

/**
 * Input of a media extractor that can be peeked ahead without consuming it.
 */
public interface j30 {
    /**
     * Peeks length bytes into target at offset. Returns false only when allowEndOfInput is set and
     * the input ends before the first byte.
     */
    boolean g(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
