/*
 * Holds a Status and a zzhg value, both fixed at construction, and reports the status through
 * getStatus.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzhg;

/**
 * Result holding a status and its {@link zzhg}.
 */
public final class WearableResult implements StatusResult2 {

    public final Status status;
    public final zzhg data;

    public WearableResult(Status status, zzhg data) {
        this.status = status;
        this.data = data;
    }

    @Override
    public Status getStatus() {
        return status;
    }

}
