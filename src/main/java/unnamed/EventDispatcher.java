/*
 * Broadcasts lifecycle events to a list of listener entries, each carrying a target and a handler.
 * Every dispatch method walks the copy-on-write list, whose iteration sees a snapshot, so entries
 * added or removed meanwhile do not disturb the loop. It builds one event object per entry's
 * target and posts it to that entry's handler through Util.post. The flags value and connection
 * key are stored alongside the list.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher {
    public final ConnectionKey callback;
    public final int flags;
    public final CopyOnWriteArrayList listeners;

    /**
     * Starts with an empty listener list, flags 0 and no connection key.
     */
    public EventDispatcher() {
        this(new CopyOnWriteArrayList(), 0, null);
    }

    public final void dispatchComplete() {
        for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            ListenerCallback target = listener.target;
            // DispatchEvent codes used in this class: complete 0, stop 1, pause 2, start 3; error
            // and progress events pass 1 to their own types.
            DispatchEvent event = new DispatchEvent(this, target, 0);
            Util.post(listener.handler, event);
        }
    }

    public final void dispatchError(Exception error) {
        for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            ListenerCallback target = listener.target;
            ErrorEvent event = new ErrorEvent(this, target, error, 1);
            Util.post(listener.handler, event);
        }
    }

    public final void dispatchPause() {
        for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            ListenerCallback target = listener.target;
            DispatchEvent event = new DispatchEvent(this, target, 2);
            Util.post(listener.handler, event);
        }
    }

    public final void dispatchProgress(int progress) {
        for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            ListenerCallback target = listener.target;
            ProgressEvent event = new ProgressEvent(this, target, progress, 1);
            Util.post(listener.handler, event);
        }
    }

    public final void dispatchStart() {
        for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            ListenerCallback target = listener.target;
            DispatchEvent event = new DispatchEvent(this, target, 3);
            Util.post(listener.handler, event);
        }
    }

    public final void dispatchStop() {
        for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            ListenerCallback target = listener.target;
            DispatchEvent event = new DispatchEvent(this, target, 1);
            Util.post(listener.handler, event);
        }
    }

    public EventDispatcher(CopyOnWriteArrayList listeners, int i, ConnectionKey connectionKey) {
        this.listeners = listeners;
        this.flags = i;
        this.callback = connectionKey;
    }
}
