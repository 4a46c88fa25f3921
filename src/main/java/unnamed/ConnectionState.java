package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/** The state a Play services connection (ConnectionManager) is in; each call goes to it. */
public interface ConnectionState {
    void begin();

    PendingApiCall enqueue(PendingApiCall call);

    PendingApiCall execute(PendingApiCall call);

    void connect();

    boolean disconnect();

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionResult(ConnectionResult result, AccountInfo api, boolean optional);
}
