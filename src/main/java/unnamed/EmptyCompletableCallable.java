/*
 * Shared source that gives each subscribing observer NoOpDisposable.INSTANCE and then calls its
 * a() at once; as a Callable it returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class EmptyCompletableCallable extends ObserverSource implements Callable {

    public static final EmptyCompletableCallable INSTANCE = new EmptyCompletableCallable();

    @Override
    public void subscribeObserver(SingleObserver observer) {
        observer.onSubscribe(NoOpDisposable.INSTANCE);
        observer.a();
    }

    @Override
    public Object call() {
        return null;
    }
}
