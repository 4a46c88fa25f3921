package unnamed;

import java.io.IOException;

/**
 * Input of a media extractor that is read in order.
 */
public interface DataInputSource {
    /**
     * Reads length bytes into target at offset. Returns false only when allowEndOfInput is set and
     * the input ends before the first byte.
     */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
