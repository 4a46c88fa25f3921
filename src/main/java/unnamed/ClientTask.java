// Stand-in for a Google Play services internal (not served): a call queued on a client
// connection, under the renamed name that WriteCallTask extends. type tells the kind of call.
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public abstract class ClientTask {
    public final int type;

    public ClientTask(int type) {
        this.type = type;
    }

    /** A failed remote call as a REMOTE_EXCEPTION status with the exception's message. */
    public static Status toStatus(RemoteException e) {
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }

    public abstract boolean autoResolvesMissingFeatures(ClientConnection connection);

    public abstract Feature[] getRequiredFeatures(ClientConnection connection);

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException runtimeException);

    public abstract void run(ClientConnection connection) throws DeadObjectException;

    public abstract void register(MediaDatabase mediaDatabase, boolean z);
}
