package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * The MediaDatabase passed in is stored and exposed as a NamedCollection.
 */
public final class StatusResult implements StatusResult2
{
    public final Status status;
    public final NamedCollection result;

    public StatusResult(Status status, MediaDatabase librarySnapshot) {
        this.status = status;
        this.result = librarySnapshot;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
