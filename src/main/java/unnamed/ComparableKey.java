package unnamed;

/** A key whose lists are ordered by their greatest key (SignatureComparator kind 10). */
public interface ComparableKey extends Comparable {
    int compareKey(ComparableKey other);
}
