package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** Receives bytes: write moves byteCount bytes out of source. */
public interface Sink extends Closeable, Flushable {
    void write(ByteQueue source, long byteCount) throws IOException;

    Timeout timeout();
}
