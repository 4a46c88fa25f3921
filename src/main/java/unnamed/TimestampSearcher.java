package unnamed;

import java.io.IOException;

/**
 * Searches a window of the input for the place to seek to for a target timestamp.
 */
public interface TimestampSearcher {
    SeekResult seekMpegPs(InputReader input, long targetTimestamp) throws IOException;

    /** Drops what the searches kept once seeking has ended. */
    void writeDefaultBytes();
}
