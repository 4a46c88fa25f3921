package unnamed;

/**
 * A {@link Provider} implementation that acts as a memoizing decorator for the
 * {@code Provider} provided to the constructor. This class is thread-safe, if
 * the provided {@code Provider} is thread-safe.
 */
public final class Lazy
        implements Provider {
    /**
     * A private sentinel distinct from any provider result, so a null result is memoized too.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider provider;
    public volatile Object value = UNINITIALIZED;

    public Lazy(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object result = value;
        // Checked again under the lock so provider.get runs at most once after success. If it
        // throws, value stays unset and the next call retries.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    value = result;
                    // The provider is dropped after its value is stored and is never called again.
                    provider = null;
                }
            }
        }
        return result;
    }
}
