package unnamed;

/**
 * A shared object of several roles, chosen by kind: 1 the app helpers' lock, 4 the cloud helper's
 * cache, 5 the shared instance that view tag helpers create once (instance).
 */
public class LazyLock implements Component {

    public static LazyLock instance;

    public final int kind;

    public LazyLock(int kind) {
        this.kind = kind;
    }
}
