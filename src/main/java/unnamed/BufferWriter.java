package unnamed;

/**
 * A buffered writer over a sink: bytes gather in a buffer on their way to the sink.
 */
public final class BufferWriter {
    public final Sink sink;
    public final ByteQueue buffer = new ByteQueue();

    public BufferWriter(Sink sink) {
        this.sink = sink;
    }
}
