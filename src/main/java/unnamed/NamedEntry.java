package unnamed;

/** An entry that is ordered by its name (SignatureComparator kind 15); see NamedValue. */
public interface NamedEntry {
}
