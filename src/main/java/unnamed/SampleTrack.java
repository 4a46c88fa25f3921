package unnamed;

/**
 * A track that an extractor writes samples to; it is told the track's format first.
 */
public interface SampleTrack {
    void setFormat(StreamFormat format);
}
