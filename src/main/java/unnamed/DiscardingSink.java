/*
 * Sink that discards everything written to it by skipping the requested byte count from the source
 * queue; flush and close do nothing.
 */
package unnamed;

public final class DiscardingSink implements Sink {

    @Override
    public final void close() { /*no-op*/ }

    @Override
    public final Timeout timeout() {
        // Timeout.NONE is returned, so writes are never cut short by this sink.
        return Timeout.NONE;
    }

    @Override
    public final void flush() { /*no-op*/ }

    @Override
    public final void write(ByteQueue source, long byteCount) {
        source.skip(byteCount);
    }
}
