package unnamed;

/**
 * Marks a value used as a key; TripleKey implements it.
 */
public interface Key2 {
}
