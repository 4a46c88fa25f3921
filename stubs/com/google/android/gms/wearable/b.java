// Stand-in for the Play services wearable data layer (not served): the result of a capability
// query; a and b are the obfuscated names (getCapability, getStatus) that OmcWearableIntentService
// calls.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;

public class b implements CapabilityApi.GetCapabilityResult {
    private final CapabilityInfo capability;

    b(CapabilityInfo capability) {
        this.capability = capability;
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    @Override
    public CapabilityInfo getCapability() {
        return capability;
    }

    public CapabilityInfo a() {
        return capability;
    }

    public Status b() {
        return getStatus();
    }
}
