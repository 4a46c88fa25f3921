package unnamed;

/**
 * A unique marker object with a name, used as a special state or result value; it is compared by
 * identity.
 */
public final class NamedSymbol {

    public final String name;
    public final int kind;

    public NamedSymbol(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
