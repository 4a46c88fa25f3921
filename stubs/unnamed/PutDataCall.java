// Stand-in for Google Play services (not served): puts a data item, under the renamed internal name
// that ImportTask uses.
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

public final class PutDataCall extends PendingApiCall {
    private final PutDataRequest request;

    public PutDataCall(ApiClient client, PutDataRequest request) {
        super(client);
        this.request = request;
    }

    @Override
    protected Object run() {
        Wearable.getDataClient(client.client.getContext()).putDataItem(request);
        return new DataItemResult(Status.RESULT_SUCCESS);
    }
}
