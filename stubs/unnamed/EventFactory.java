// Stand-in for a Firebase transport internal (not served): hands out transports for the encodings
// it supports. A transport encodes each event and keeps it in memory; nothing is sent.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class EventFactory implements TransportFactory {
    public final Set supportedEncodings;
    public final Object eventData;
    public final Object runtime;
    public final List<byte[]> recorded = new ArrayList<>();

    public EventFactory(Set supportedEncodings, Object eventData, Object runtime) {
        this.supportedEncodings = supportedEncodings;
        this.eventData = eventData;
        this.runtime = runtime;
    }

    public Transport getTransport(String name, Encoding encoding, EventTransformer transformer) {
        if (!supportedEncodings.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported by this factory. Supported encodings are: %s.", encoding.name, supportedEncodings));
        }
        return new Transport(name, transformer);
    }

    public final class Transport {
        public final String name;
        public final EventTransformer transformer;

        Transport(String name, EventTransformer transformer) {
            this.name = name;
            this.transformer = transformer;
        }

        public void schedule(TransportEvent event, IndexedCallback callback) {
            try {
                byte[] bytes = transformer.apply(event.payload);
                synchronized (recorded) {
                    recorded.add(bytes);
                }
                callback.onSchedule(null);
            } catch (RuntimeException e) {
                callback.onSchedule(e);
            }
        }
    }
}
