// Stand-in for Google Play services (not served): sends a message to a node, under the renamed
// internal name that ImportTask uses; its result is the message's request id.
package unnamed;

import com.google.android.gms.wearable.Wearable;

public final class SendMessageCall extends PendingApiCall {
    private final String nodeId;
    private final String path;
    private final byte[] data;

    public SendMessageCall(ApiClient client, String nodeId, String path, byte[] data) {
        super(client);
        this.nodeId = nodeId;
        this.path = path;
        this.data = data;
    }

    @Override
    protected Object run() {
        return Wearable.getMessageClient(client.client.getContext()).sendMessage(nodeId, path, data).getResult();
    }
}
