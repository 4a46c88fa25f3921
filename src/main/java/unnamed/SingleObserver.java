package unnamed;

/**
 * Receives the outcome of a single-value source: first onSubscribe, then onSuccess or onError.
 */
public interface SingleObserver {
    void onSubscribe(Disposable d);

    void onSuccess(Object value);

    void onError(Throwable error);
}
