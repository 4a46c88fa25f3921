/*
 * Declares reading from an extractor input, a timeout, and seeking to a position.
 */
package unnamed;

import java.io.IOException;

public interface SeekableSource {
    long read(ExtractorInput extractorInput) throws IOException;

    Timeout timeout();

    void seek(long position);
}
