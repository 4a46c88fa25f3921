// Stand-in for Google Play services (not served): the result of a capability lookup, under the
// renamed internal name that ImportTask uses.
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzhg;

import java.util.Set;

public final class CapabilityLookupResult implements StatusResult2 {
    public final Status status;
    public final Capability capability;

    public CapabilityLookupResult(Status status, Capability capability) {
        this.status = status;
        this.capability = capability;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** The capability and the nodes that advertise it. */
    public static final class Capability {
        private final String name;
        private final Set<zzhg> nodes;

        public Capability(String name, Set<zzhg> nodes) {
            this.name = name;
            this.nodes = nodes;
        }

        public String getName() {
            return name;
        }

        public Set<zzhg> getNodes() {
            return nodes;
        }
    }
}
