package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for a Play services internal of several roles: the evaluator of the tag rules' script
 * runtime that a scope holds (CollectionContext.holder, used by NonceUtils.resolveProperty), where
 * plain values evaluate to themselves and the runtime's commands (tagged values) are not in this
 * program, so evaluating one fails; (kind 11) the first-in first-out queue of the events that an
 * EventQueueHandler posts to its consumer;
 * and the setup data of an Ogg stream reader (OpusReader), whose format is set once its headers
 * are read.
 */
public class EventQueue {

    public final int kind;
    public Object format;
    private final ConcurrentLinkedQueue<Object> items = new ConcurrentLinkedQueue<>();

    public EventQueue() {
        this.kind = 0;
    }

    /** The role kind; the flag changes nothing in the roles this program uses. */
    public EventQueue(int kind, boolean flag) {
        this.kind = kind;
    }

    /** Queues item at the tail. */
    public boolean add(Object item) {
        return items.add(item);
    }

    /** Takes the item at the head, or null when the queue is empty. */
    public Object poll() {
        return items.poll();
    }

    public JsonValue evaluate(CollectionContext scope, JsonValue value) {
        if (value instanceof JsonTagged) {
            throw new IllegalArgumentException("Unknown command " + ((JsonTagged) value).name);
        }
        return value;
    }
}
