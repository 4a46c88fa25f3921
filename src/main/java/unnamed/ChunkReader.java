package unnamed;

import java.io.IOException;

/**
 * Reads one chunk of length bytes from a holder into a shared buffer.
 */
public interface ChunkReader {
    void readFully(ByteArrayInputStreamHolder holder, int length) throws IOException;
}
