package unnamed;

/**
 * Receives the outcome of a single-result operation: first its disposable, then exactly one of
 * a value or an error.
 */
public interface ResultObserver {
    void onSubscribe(Disposable disposable);

    void onSuccess(Object value);

    void onError(Throwable throwable);
}
