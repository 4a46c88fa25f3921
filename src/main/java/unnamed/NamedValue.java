package unnamed;

/** A named value, ordered by name (SignatureComparator kind 15). */
public class NamedValue implements NamedEntry {
    public String name;
    public Object value;
}
