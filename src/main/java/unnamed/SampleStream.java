package unnamed;

import java.io.IOException;

/**
 * A stream of media samples of one track: a() tells whether data can be read, c() throws a
 * pending load error, d(positionUs) skips to a position and returns the samples skipped, and
 * e(formatHolder, buffer, readFlags) reads a format (-5), a sample (-4) or nothing (-3).
 */
public interface SampleStream {
    boolean a();

    void c() throws IOException;

    int d(long positionUs);

    int e(ContextHolder2 formatHolder, BaseBuffer buffer, int readFlags);
}
