package unnamed;

/** A component that a credential holder hands out as its metadata (CloudSyncHelper.getMetadata). */
public interface BaseComponent {
    /** Takes an error that nothing else handles. */
    void accept(Object error);

    void reset();

    /** Unwraps a failed result: the failure goes out as it is. */
    Object onFailure(Failure failure);
}
