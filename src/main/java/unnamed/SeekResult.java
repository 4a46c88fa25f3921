package unnamed;

/**
 * The result of a timestamp search: type 0 gives the byte position to seek to; -1 means the
 * searched range starts after the target and -2 that it ends before it, with timeUs the timestamp
 * found and bytePosition where; noResult (-3) means no timestamp was found. A frame header reader
 * also stores its sample time in timeUs.
 */
public final class SeekResult {

    public static final SeekResult noResult = new SeekResult(-3, -9223372036854775807L, -1);

    public final int type;
    public long timeUs;
    public final long bytePosition;

    public SeekResult(int type, long timeUs, long bytePosition) {
        this.type = type;
        this.timeUs = timeUs;
        this.bytePosition = bytePosition;
    }
}
