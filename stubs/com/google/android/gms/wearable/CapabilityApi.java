// Stand-in for the Play services wearable data layer (not served): capabilities through a
// GoogleApiClient; a is the obfuscated name of getCapability (reachable nodes) that
// OmcWearableIntentService calls.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class CapabilityApi {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    public interface GetCapabilityResult extends Result {
        CapabilityInfo getCapability();
    }

    public PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, String name, int filter) {
        return new PendingResult<>(new b(DataLayer.get(client).capability(name, filter == FILTER_REACHABLE)));
    }

    public PendingResult<b> a(com.google.android.gms.common.api.p client, String name) {
        return new PendingResult<>(new b(DataLayer.get(client).capability(name, true)));
    }
}
