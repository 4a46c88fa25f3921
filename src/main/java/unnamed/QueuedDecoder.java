package unnamed;

/**
 * A decoder whose decoding thread takes queued input buffers one by one.
 */
public interface QueuedDecoder {
    /**
     * Waits for a queued input buffer and decodes it. Returns false once the decoder is released,
     * which ends the thread's loop.
     */
    boolean decodeNext() throws InterruptedException;
}
