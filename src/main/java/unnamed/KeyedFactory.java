package unnamed;

/** A shared KeyedFactory singleton of NonceUtils; kind picks its role. */
public final class KeyedFactory {
    public final int kind;

    public KeyedFactory(int kind) {
        this.kind = kind;
    }
}
