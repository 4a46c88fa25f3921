// Stand-in for the Play services wearable data layer (not served): data items of the in-process
// data layer (DataLayer), seen from the caller's node.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DataClient {
    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static class GetFdForAssetResponse {
        private final InputStream inputStream;

        GetFdForAssetResponse(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public InputStream getInputStream() {
            return inputStream;
        }
    }

    private final DataLayer layer;
    private final String node;

    DataClient(DataLayer layer, String node) {
        this.layer = layer;
        this.node = node;
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return Tasks.forResult(layer.put(node, request));
    }

    public Task<Integer> deleteDataItems(Uri uri) {
        return Tasks.forResult(layer.delete(uri));
    }

    public Task<DataItemBuffer> getDataItems() {
        return Tasks.forResult(new DataItemBuffer(layer.items(null)));
    }

    public Task<DataItemBuffer> getDataItems(Uri uri) {
        return Tasks.forResult(new DataItemBuffer(layer.items(uri)));
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        return Tasks.forResult(new GetFdForAssetResponse(new ByteArrayInputStream(asset.data)));
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        layer.addListener(listener, node, null, OnDataChangedListener.class);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(layer.removeListener(listener, OnDataChangedListener.class));
    }
}
