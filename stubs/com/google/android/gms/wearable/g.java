// Stand-in for the Play services wearable data layer (not served): the result of deleting data
// items, under the obfuscated name that OmcWearableIntentService casts to (b = getStatus).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;

public class g {
    private final int numDeleted;

    g(int numDeleted) {
        this.numDeleted = numDeleted;
    }

    public int getNumDeleted() {
        return numDeleted;
    }

    public Status b() {
        return Status.RESULT_SUCCESS;
    }
}
