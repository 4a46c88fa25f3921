package unnamed;

/** Hands an evaluation scope its owner. */
public final class ScopeProvider {
    public Object owner;
}
