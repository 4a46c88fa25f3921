package unnamed;

/**
 * A DRM session acquired in the given state, for one listener, posted to the listener's handler.
 * The listeners take no action on it.
 */
public final class ProgressEvent implements Runnable {

    public final EventDispatcher dispatcher;
    public final Object target;
    public final int state;
    public final int kind;

    public ProgressEvent(EventDispatcher dispatcher, Object target, int state, int kind) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
