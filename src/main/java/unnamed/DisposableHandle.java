package unnamed;

/**
 * A scheduled task or group that can be cancelled once.
 */
public interface DisposableHandle extends Disposable {
    boolean isDisposed();
}
