package unnamed;

/** An entry around an item, ordered by the item's index (SignatureComparator kind 18). */
public class WrappedEntry {
    public IndexedItem item;
}
