package unnamed;

/** An entry ordered by its time stamp, oldest first (SignatureComparator's default ordering). */
public class TimestampedEntry {
    public long timestamp;
}
