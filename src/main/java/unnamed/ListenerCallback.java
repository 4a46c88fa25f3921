package unnamed;

/** A listener that EventDispatcher hands its events to, each on the listener's own handler. */
public interface ListenerCallback {
}
