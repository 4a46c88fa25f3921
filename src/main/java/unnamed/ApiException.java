package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * An error answer of a remote API: an HTTP error status of the account API, or a failed status
 * of a platform services call.
 */
public class ApiException extends RuntimeException {
    public final Status status;

    public ApiException(String message) {
        super(message);
        this.status = null;
    }

    public ApiException(Status status) {
        super(String.valueOf(status));
        this.status = status;
    }
}
