package unnamed;

import android.os.Handler;

/**
 * A listener with the handler whose thread it is called on.
 */
public final class ListenerEntry {
    public final Handler handler;
    public final ListenerCallback target;

    public ListenerEntry(Handler handler, ListenerCallback target) {
        this.handler = handler;
        this.target = target;
    }
}
