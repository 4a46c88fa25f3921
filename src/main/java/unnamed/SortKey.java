package unnamed;

/** An entry ordered by rank, then by name (SignatureComparator kind 2). */
public class SortKey {
    public int rank;
    public String name;
}
