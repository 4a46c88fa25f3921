// Stand-in for the Play services wearable data layer (not served): the caller's own node; a is the
// obfuscated name of getLocalNode that OmcWearableIntentService calls.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.PendingResult;

public class NodeApi {
    public PendingResult<r> a(com.google.android.gms.common.api.p client) {
        return new PendingResult<>(new r(DataLayer.node(DataLayer.nodeOf(client))));
    }
}
