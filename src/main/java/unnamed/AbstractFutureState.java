package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The state of a future that is set once: value is null until a result or a failure is set by a
 * winning compare-and-set, after which complete wakes the threads that wait on the future.
 */
public class AbstractFutureState {

    private static final AtomicReferenceFieldUpdater<AbstractFutureState, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(AbstractFutureState.class, Object.class, "value");

    /** Sets values atomically; there is one for all futures. */
    public static final AbstractFutureState atomicHelper = new AbstractFutureState();

    public volatile Object value;

    /** Sets the future's value to update if it is still expect. */
    public boolean casValue(AbstractFutureState future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }

    /** Wakes every thread waiting on the future once its value is set. */
    public static void complete(AbstractFutureState future) {
        synchronized (future) {
            future.notifyAll();
        }
    }
}
