package unnamed;

/**
 * The sample sizes of an MP4 sample size box: one fixed size, or one read per sample.
 */
public interface SampleSizeSource {
    /** The size of every sample, or -1 when each has its own. */
    int getFixedSize();

    int getCount();

    int readNextSize();
}
