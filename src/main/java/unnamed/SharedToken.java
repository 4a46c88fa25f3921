package unnamed;

/**
 * A shared marker object compared by identity; kind tells its use.
 */
public final class SharedToken {

    public final int kind;

    public SharedToken(int kind) {
        this.kind = kind;
    }
}
