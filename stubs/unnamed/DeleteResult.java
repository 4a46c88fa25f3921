// Stand-in for Google Play services (not served): the result of deleting data items, under the
// renamed internal name that ImportTask uses.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class DeleteResult implements StatusResult2 {
    public final Status status;

    public DeleteResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
