// Stand-in for a Firebase transport internal (not served): turns an event into the bytes a transport
// would send; kind picks the role of the renamed helper, owner is what it was made for.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class EventTransformer {
    public final int kind;
    public final Object owner;

    public EventTransformer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public byte[] apply(Object event) {
        return String.valueOf(event).getBytes(StandardCharsets.UTF_8);
    }
}
