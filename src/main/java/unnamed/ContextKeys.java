package unnamed;

/**
 * The keys of the library's own context elements.
 */
public final class ContextKeys implements ContextKey {

    /** The key of the job that runs a coroutine. */
    public static final ContextKeys JOB = new ContextKeys("Job");

    /** The key of the interceptor (dispatcher) of a context, which contexts keep outermost. */
    public static final ContextKeys INTERCEPTOR = new ContextKeys("ContinuationInterceptor");

    public final String name;

    public ContextKeys(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
