package unnamed;

/** Owns the worker (future) of a scope's components. */
public final class ScopeOwner {
    public ScopeFuture future;

    /** A component must be created before it is used. */
    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
