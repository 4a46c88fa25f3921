package unnamed;

/**
 * Receives the outcome of a tag container fetch (CloudSyncHelper.fetchResource): the container,
 * or the status of the last source tried when none had it.
 */
public interface ContainerCallback {
    void onResult(ContainerResult result);
}
