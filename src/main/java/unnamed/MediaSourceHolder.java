package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Collects the player's events for its analytics listeners: each event is stamped with an event
 * time, the time is kept per event flag in eventTimes, and the event goes to every listener.
 */
public class MediaSourceHolder {

    /** The media periods being played; current is the one being read. */
    public static final class PeriodQueue {
        public MediaSourceId current;
    }

    public final PeriodQueue connectionHolder = new PeriodQueue();
    public final SparseArray<MessageBatch> eventTimes = new SparseArray<>();
    public final ListenerSet listeners;

    public MediaSourceHolder(ListenerSet listeners) {
        this.listeners = listeners;
    }

    /** An event time for the media period now. */
    public MessageBatch createBatch(MediaSourceId mediaPeriodId) {
        return new MessageBatch(SystemClock.elapsedRealtime(), mediaPeriodId);
    }

    /** An event time for the media period being read. */
    public MessageBatch newBatch() {
        return createBatch(connectionHolder.current);
    }

    public void send(MessageBatch eventTime, int eventFlag, ListenerSet.Event event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }
}
