package unnamed;

/**
 * One DRM session event for one listener, posted to the listener's handler. kind: 0 keys loaded,
 * 1 session released, 2 keys restored, 3 keys removed.
 */
public final class DispatchEvent implements Runnable {

    public final EventDispatcher dispatcher;
    public final Object target;
    public final int kind;

    public DispatchEvent(EventDispatcher dispatcher, Object target, int kind) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        DrmEventListener listener = (DrmEventListener) target;
        switch (kind) {
            case 0:
                listener.onDrmKeysLoaded(dispatcher.flags, dispatcher.callback);
                break;
            case 2:
                listener.onDrmKeysRestored(dispatcher.flags, dispatcher.callback);
                break;
            case 3:
                listener.onDrmKeysRemoved(dispatcher.flags, dispatcher.callback);
                break;
            default:
                // The listeners take no action on a session release.
                break;
        }
    }
}
