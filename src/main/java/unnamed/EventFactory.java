// Stand-in for a data transport internal (not served): the factory of transports for one
// destination, with the encodings it takes, the context its events go in and the runtime.
package unnamed;

import java.util.Set;

public final class EventFactory {
    public final Set supportedEncodings;
    public final EventData eventData;
    public final TransportRuntime runtime;

    public EventFactory(Set supportedEncodings, EventData eventData, TransportRuntime runtime) {
        this.supportedEncodings = supportedEncodings;
        this.eventData = eventData;
        this.runtime = runtime;
    }
}
