package unnamed;

import java.io.IOException;

/**
 * An input that can be peeked: g copies the next length bytes after the peek position into
 * target without consuming them (peekFully).
 */
public interface LookaheadInput {
    boolean g(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
