// Stand-in for Google Play services (not served): the result of putting a data item, under the
// renamed internal name that ImportTask uses.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class DataItemResult implements StatusResult2 {
    public final Status status;

    public DataItemResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
