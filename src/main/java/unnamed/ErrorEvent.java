package unnamed;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * An error event. Kind 1: a DRM session manager error for one listener, run on the listener's
 * handler. Kinds 0 (audio sink error) and 3 (audio codec error): an analytics event at eventTime
 * for each analytics listener.
 */
public final class ErrorEvent implements Runnable, ListenerSet.Event {

    public final int kind;
    public final EventDispatcher dispatcher;
    public final Object target;
    public final MessageBatch eventTime;
    public final Exception error;

    public ErrorEvent(EventDispatcher dispatcher, Object target, Exception error, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.target = target;
        this.eventTime = null;
        this.error = error;
    }

    public ErrorEvent(MessageBatch eventTime, Exception error, int kind) {
        this.kind = kind;
        this.dispatcher = null;
        this.target = null;
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override
    public void run() {
        ((DrmEventListener) target).onDrmSessionManagerError(dispatcher.flags, dispatcher.callback, error);
    }

    /** The player's analytics listeners keep no audio error callbacks, so they take no action. */
    @Override
    public void invoke(Object listener) {
    }
}
