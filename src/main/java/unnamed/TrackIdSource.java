package unnamed;

/**
 * Hands out the ids of a program's tracks: generateNewId moves to the next id, after which trackId
 * holds it and formatId the "program/track" form formats are named by.
 */
public final class TrackIdSource {

    public final String formatIdPrefix;
    public final int firstTrackId;
    public final int trackIdIncrement;
    public int trackId;
    public String formatId;

    /** programNumber is -1 when the stream has no programs. */
    public TrackIdSource(int programNumber, int firstTrackId, int trackIdIncrement) {
        this.formatIdPrefix = programNumber != -1 ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
        this.trackId = Integer.MIN_VALUE;
        this.formatId = "";
    }

    public void generateNewId() {
        trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + trackIdIncrement;
        formatId = formatIdPrefix + trackId;
    }

    /** Throws IllegalStateException before the first generateNewId. */
    public void ensureInitialized() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
