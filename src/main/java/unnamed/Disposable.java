package unnamed;

/** A subscription or resource that can be disposed of; dispose stops its work. */
public interface Disposable {
    void dispose();
}
