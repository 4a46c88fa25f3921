package unnamed;

/**
 * A JSON-like value. Each kind of value overrides the readings it supports; the others throw
 * UnsupportedOperationException, naming the kind.
 */
public abstract class Value {

    public boolean asBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int asInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
