package unnamed;

import java.util.List;

/**
 * The result of one source of a tag container fetch (kind 0 network, 1 saved resource, 2 default
 * resource): a container found goes to the caller's callback; otherwise the next source in the
 * list is tried.
 */
public final class FetchCallback implements ContainerCallback {
    public final CloudSyncHelper helper;
    public final int kind;
    public final CursorUtils request;
    public final List sources;
    public final int index;
    public final ContainerCallback callback;
    public final ResourceStore store;

    public FetchCallback(CloudSyncHelper helper, int kind, CursorUtils request, List sources, int index, ContainerCallback callback, ResourceStore store) {
        this.helper = helper;
        this.kind = kind;
        this.request = request;
        this.sources = sources;
        this.index = index;
        this.callback = callback;
        this.store = store;
    }

    @Override
    public final void onResult(ContainerResult result) {
        if (result != null && result.status.isSuccess()) {
            this.callback.onResult(result);
        } else {
            this.helper.fetchResource(this.request, this.sources, this.index + 1, this.callback, this.store);
        }
    }
}
