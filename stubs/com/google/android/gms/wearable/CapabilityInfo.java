// Stand-in for the Play services wearable data layer (not served): the nodes that advertise a
// capability.
package com.google.android.gms.wearable;

import java.util.Collections;
import java.util.Set;

public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();

    /** getNodes under the obfuscated name that OmcWearableIntentService calls. */
    default Set<p> b() {
        return Collections.unmodifiableSet(getNodes());
    }
}
