// Stand-in for Google Play services (not served): asks for the caller's own node, under the renamed
// internal name that ImportTask uses.
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.zzhg;

public final class LocalNodeCall extends PendingApiCall {
    public LocalNodeCall(ApiClient client) {
        super(client);
    }

    @Override
    protected Object run() {
        return new WearableResult(Status.RESULT_SUCCESS, (zzhg) Wearable.NodeApi.a(client.client).await().a());
    }
}
