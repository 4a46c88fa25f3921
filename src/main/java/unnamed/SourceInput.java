package unnamed;

import java.io.IOException;

/**
 * The extractor input as the Matroska block reader uses it: read or skip element content.
 */
public interface SourceInput {
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void skipFully(int length) throws IOException;
}
