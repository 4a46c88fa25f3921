package unnamed;

/** A subscription or resource that can be disposed of once; dispose stops its work. */
public interface DisposableResource {
    void dispose();

    boolean isDisposed();
}
