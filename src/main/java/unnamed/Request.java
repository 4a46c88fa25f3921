package unnamed;

/**
 * A stored request as read back from the event store: its row id and the id of its batch.
 */
public final class Request {
    public final long id;
    public final long baseId;

    public Request(long id, long baseId) {
        this.id = id;
        this.baseId = baseId;
    }
}
