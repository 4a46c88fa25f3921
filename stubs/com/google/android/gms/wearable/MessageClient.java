// Stand-in for the Play services wearable data layer (not served): messages of the in-process data
// layer (DataLayer), sent from and heard on the caller's node.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    private final DataLayer layer;
    private final String node;

    MessageClient(DataLayer layer, String node) {
        this.layer = layer;
        this.node = node;
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        return Tasks.forResult(layer.send(nodeId, path, data));
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        layer.addListener(listener, node, null, OnMessageReceivedListener.class);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return Tasks.forResult(layer.removeListener(listener, OnMessageReceivedListener.class));
    }
}
