// Stand-in for a Firebase transport internal (not served): one event to send, with its priority.
package unnamed;

public final class TransportEvent {
    public final Object payload;
    public final Priority priority;

    public TransportEvent(Object payload, Priority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
