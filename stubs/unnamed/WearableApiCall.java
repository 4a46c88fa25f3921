// Stand-in for Google Play services (not served): a data layer call under the renamed internal name
// that ImportTask uses. kind 0 deletes the data items at a uri, kind 1 looks up the nodes of a
// capability; filter is the library's filter of that call (1 = reachable nodes only).
package unnamed;

import android.net.Uri;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.zzhg;

import java.util.HashSet;
import java.util.Set;

public final class WearableApiCall extends PendingApiCall {
    private final Object target;
    private final int kind;
    private final int filter;

    public WearableApiCall(ApiClient client, Uri uri, int kind, int filter) {
        this(client, (Object) uri, kind, filter);
    }

    public WearableApiCall(ApiClient client, String capability, int kind, int filter) {
        this(client, (Object) capability, kind, filter);
    }

    private WearableApiCall(ApiClient client, Object target, int kind, int filter) {
        super(client);
        this.target = target;
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    protected Object run() {
        if (kind == 0) {
            Wearable.getDataClient(client.client.getContext()).deleteDataItems((Uri) target);
            return new DeleteResult(Status.RESULT_SUCCESS);
        }
        CapabilityInfo info = Wearable.getCapabilityClient(client.client.getContext())
                .getCapability((String) target, filter == 1 ? CapabilityClient.FILTER_REACHABLE : CapabilityClient.FILTER_ALL).getResult();
        Set<zzhg> nodes = new HashSet<>();
        for (Node node : info.getNodes()) {
            nodes.add((zzhg) node);
        }
        return new CapabilityLookupResult(Status.RESULT_SUCCESS, new CapabilityLookupResult.Capability(info.getName(), nodes));
    }
}
