package unnamed;

/**
 * The value class of a log event: its time, type, app, device, log and rollouts parts.
 */
public final class LogEventImpl extends LogEventModel {
    public final long timestamp;
    public final String type;
    public final Object app;
    public final Object device;
    public final Object log;
    public final Object rollouts;

    public LogEventImpl(long timestamp, String type, Object app, Object device, Object log, Object rollouts) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
        this.rollouts = rollouts;
    }
}
