package unnamed;

/**
 * Keys of the elements of a coroutine context: INTERCEPTOR looks up the element that intercepts
 * resumptions (the dispatcher).
 */
public final class InterceptorKeys {
    public static final Object INTERCEPTOR = new Object();
}
