package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Outcome of a tag container fetch: its status, the fetch source last tried (0 network, 1 saved
 * resource, 2 default resource), and the container and resource when one was had.
 */
public final class ContainerResult {
    public final Status status;
    public final Integer source;
    public final Object container;
    public final Object resource;

    public ContainerResult(Status status, Integer source, Object container, Object resource) {
        this.status = status;
        this.source = source;
        this.container = container;
        this.resource = resource;
    }
}
