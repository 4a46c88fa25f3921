/*
 * Immutable value that holds an int code, a boolean flag and a long timestamp, all set once in the
 * constructor.
 */
package unnamed;

public final class TimestampedFlag {
    public final int code;
    public final boolean enabled;
    public final long timestamp;

    public TimestampedFlag(int code, long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.code = code;
    }
}
