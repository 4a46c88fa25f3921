package unnamed;

/**
 * A buffer for one sample: its flags (4 marks end of stream), its time in microseconds, and
 * whether it waits for decryption keys. The mode says how its data may be replaced.
 */
public class BaseBuffer {
    public final int bufferReplacementMode;
    public int flags;
    public long timeUs;
    public boolean waiting;

    public BaseBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public void reset() {
        flags = 0;
        timeUs = 0;
        waiting = false;
    }
}
