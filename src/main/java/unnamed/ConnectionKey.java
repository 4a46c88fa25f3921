package unnamed;

/**
 * Identifies the media period that a media source event belongs to.
 */
public final class ConnectionKey {
    public final Object periodUid;

    public ConnectionKey(Object periodUid) {
        this.periodUid = periodUid;
    }
}
