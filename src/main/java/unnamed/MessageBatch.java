package unnamed;

/**
 * The time of a player event for its analytics listeners: the clock's elapsed real time when it
 * was made and the media period it concerns (null when none).
 */
public class MessageBatch {

    public final long realtimeMs;
    public final MediaSourceId mediaPeriodId;

    public MessageBatch(long realtimeMs, MediaSourceId mediaPeriodId) {
        this.realtimeMs = realtimeMs;
        this.mediaPeriodId = mediaPeriodId;
    }
}
