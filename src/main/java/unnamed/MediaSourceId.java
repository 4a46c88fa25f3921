package unnamed;

/**
 * Identifies a media period: the uid of its period and the sequence number of its window.
 */
public class MediaSourceId {

    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaSourceId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }
}
