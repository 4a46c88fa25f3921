package unnamed;

import java.io.IOException;

/**
 * The extractor input as the WAV header reader uses it: peek ahead, skip whole chunks.
 */
public interface MediaInput extends LookaheadInput {
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void skipFully(int length) throws IOException;
}
