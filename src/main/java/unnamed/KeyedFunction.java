package unnamed;

/** A shared KeyedFunction singleton of NonceUtils; kind picks its role. */
public final class KeyedFunction {
    public final int kind;

    public KeyedFunction(int kind) {
        this.kind = kind;
    }
}
