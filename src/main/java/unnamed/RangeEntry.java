package unnamed;

/** A range that starts at start, with a weight; ordered by either (SignatureComparator 16, 17). */
public class RangeEntry {
    public int start;
    public float weight;
}
