package unnamed;

/** An item with its place in a list; higher indexes sort first (SignatureComparator kind 3). */
public class IndexedItem {
    public int index;
}
