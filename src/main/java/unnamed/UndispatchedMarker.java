package unnamed;

/**
 * Marks a coroutine context whose continuation was started undispatched; the marker is its own
 * context key, so context.get(KEY) is non-null exactly when the marker is present.
 */
public final class UndispatchedMarker {
    public static final UndispatchedMarker KEY = new UndispatchedMarker();

    private UndispatchedMarker() {
    }
}
