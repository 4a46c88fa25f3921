package unnamed;

/**
 * Makes the output track of an extractor for a track id and track type (3 is text).
 */
public interface TrackOutputFactory {
    SampleTrack track(int id, int type);
}
