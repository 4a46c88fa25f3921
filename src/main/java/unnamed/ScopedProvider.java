/*
 * Gets an object from the delegate provider on the first get and returns that same object on every
 * later call. The volatile instance field is read without a lock, then checked again inside
 * synchronized(this), so concurrent first callers share one result.
 */
package unnamed;

public final class ScopedProvider implements xy1 {
    public static final Object UNINITIALIZED = new Object();

    /**
     * Has to be set before the first get, or delegate.get throws NullPointerException.
     */
    public volatile xy1 delegate;
    public volatile Object instance = UNINITIALIZED;

    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The lock is reentrant, so the delegate may call this get again on the same
                    // thread through a dependency cycle, and that inner call may already set
                    // instance.
                    result = delegate.get();

                    Object currentInstance = instance;
                    // A recursive call that cached the same object is accepted; a different object
                    // means two instances would exist, so it fails.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    instance = result;
                    // The delegate is no longer needed once the instance is cached, so the
                    // reference is cleared.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
