package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;

/**
 * The extractor input over a data source, from position for length bytes (-1 when unknown). d
 * reads, g peeks and s skips, as PeekableInput's readFully, peekFully and skipFully do.
 */
public class ExtractorInput extends PeekableInput implements MediaInput, SourceInput {

    public final DataSource dataSource;

    public ExtractorInput(DataSource dataSource, long position, long length) {
        super(position, length);
        this.dataSource = dataSource;
    }

    @Override
    public int readFromSource(byte[] target, int offset, int length) throws IOException {
        if (Thread.interrupted()) {
            throw new java.io.InterruptedIOException();
        }
        return dataSource.read(target, offset, length);
    }

    public final boolean d(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return readFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public final boolean g(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return peekFully(target, offset, length, allowEndOfInput);
    }

    public final void s(int length) throws IOException {
        skipFully(length);
    }
}
