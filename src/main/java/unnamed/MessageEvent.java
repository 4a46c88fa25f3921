package unnamed;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * A video analytics event at eventTime for each analytics listener: made with (count, value) it is
 * the frames dropped in value ms (event 1018), with (value, count) the total frame processing
 * offset value in µs over count frames (event 1021).
 */
public final class MessageEvent implements ListenerSet.Event {

    public final MessageBatch eventTime;
    public final int count;
    public final long value;

    public MessageEvent(MessageBatch eventTime, int count, long value) {
        this.eventTime = eventTime;
        this.count = count;
        this.value = value;
    }

    public MessageEvent(MessageBatch eventTime, long value, int count) {
        this(eventTime, count, value);
    }

    /** The player's analytics listeners keep no video frame callbacks, so they take no action. */
    @Override
    public void invoke(Object listener) {
    }
}
