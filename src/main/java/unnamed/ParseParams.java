package unnamed;

/**
 * What a frame header must match (AppUtils.tryReadFrame): the stream's version, channel code,
 * scale (the largest frame's sample count, also the multiplier of frame numbers), sample-rate code
 * and the sample rate that the extended codes are compared with.
 */
public final class ParseParams {
    public int version;
    public int channel;
    public int scale;
    public int code;
    public int expected;
}
