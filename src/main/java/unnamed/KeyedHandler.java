package unnamed;

/**
 * A shared keyed value NonceUtils keeps next to its factories and functions; kind is its key.
 * Nothing reads it beyond its creation.
 */
public final class KeyedHandler {
    public final int kind;

    public KeyedHandler(int kind) {
        this.kind = kind;
    }
}
