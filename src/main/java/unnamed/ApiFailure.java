package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A platform services call that failed with status.
 */
public final class ApiFailure extends ApiException {
    public ApiFailure(Status status) {
        super(status);
    }
}
