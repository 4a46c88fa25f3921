// Stand-in for Google Play services (not served): GoogleApiClient under the renamed internal name
// that ImportTask uses; execute runs a PendingApiCall on the in-process wearable data layer at once.
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.TimeUnit;

public final class ApiClient {
    final GoogleApiClient client;

    ApiClient(GoogleApiClient client) {
        this.client = client;
    }

    public ConnectionResult blockingConnect(TimeUnit unit) {
        return client.blockingConnect(10, unit);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void disconnect() {
        client.disconnect();
    }

    public PendingApiCall execute(PendingApiCall call) {
        call.prepare();
        call.result = call.run();
        return call;
    }
}
