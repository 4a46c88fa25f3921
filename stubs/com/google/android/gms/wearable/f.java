// Stand-in for the Play services wearable data layer (not served): the result of putting a data
// item, under the obfuscated name that OmcWearableIntentService casts to (b = getStatus).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;

public class f {
    private final DataItem dataItem;

    f(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    public DataItem getDataItem() {
        return dataItem;
    }

    public Status b() {
        return Status.RESULT_SUCCESS;
    }
}
