package unnamed;

/**
 * A small byte array reader for chunk headers, as the WAV header reader uses it.
 */
public final class ScratchBuffer extends ParsableByteArray {

    public ScratchBuffer(int limit) {
        super(limit);
    }
}
