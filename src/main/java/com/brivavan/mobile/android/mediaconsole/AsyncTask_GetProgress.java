package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.brivavan.mobile.android.mediaconsole.framework.ContentType;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Blocking lookup of the current progress on the first reachable node that has the get-titles
 * capability. Results are left in the public fields.
 */
public class AsyncTask_GetProgress extends AsyncTask<Void, Void, Float> {
    private Context context;
    private static final String TAG = AsyncTask_GetProgress.class.getSimpleName();
    public Throwable throwable;
    public String nodeId;
    public int mediaId = -1;
    public float progress;
    HashMap<String, String> mediaNodeMap = new HashMap<String, String>();
    public ContentType contentType;

    public AsyncTask_GetProgress(Context context) {
        this.context = context;
    }

    @Override
    protected Float doInBackground(Void... args) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this.context)
                .addApi(Wearable.API)
                .build();
        // Waits up to 10 s. A failed connection returns null and leaves throwable unset.
        ConnectionResult result = googleApiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);

        if (!result.isSuccess() || !googleApiClient.isConnected()) {
            Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)", result.getErrorCode()));
            googleApiClient.disconnect();
            return null;
        } else {
            // find nearest node
            CapabilityApi.GetCapabilityResult getCapabilityResult =
                    Wearable.CapabilityApi.getCapability(
                            googleApiClient, context.getString(R.string.get_titles_capability_name),
                            CapabilityApi.FILTER_REACHABLE).await(10000, TimeUnit.MILLISECONDS);
            // The capability query also waits up to 10 s. On failure it is only logged, and
            // progress comes back as its default 0.
            if(getCapabilityResult.getStatus().isSuccess()) {
                Set<Node> nodeSet = getCapabilityResult.getCapability().getNodes();
                if(nodeSet.size() == 0){
                    throwable = new Exception(context.getString(R.string.connection_failure));
                } else {
                    // Takes whichever node the set yields first, so with several nodes the choice
                    // is not fixed.
                    nodeId = ((Node)nodeSet.toArray()[0]).getId();

                    // Waits without a timeout.
                    DataItemBuffer allDataItems = Wearable.DataApi.getDataItems(googleApiClient, Uri.parse("wear://" + nodeId + "/omc_start/currentProgress")).await();

                    try {
                        // If several items match, the last one read sets the fields.
                        for (DataItem item : allDataItems) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(item);
                            DataMap nugget = dataMapItem.getDataMap();
                            DataMap progressMap = nugget.getDataMap("extra_progress");
                            // Falls back to 0 when the key is missing.
                            progress = progressMap.getFloat("extra_progress", 0);
                            mediaId = progressMap.getInt("extra_media_id");
                            contentType = ContentType.valueOf(progressMap.getString("extra_content_type"));
                        }
                    } catch (Throwable ex) {
                        Log.e(TAG, "Failed to parse media data, error: " + ex.getMessage());
                        throwable = ex;
                    } finally {
                        // Released on every path, including after a parse failure.
                        allDataItems.release();
                    }
                }
            } else {
                Log.e(TAG, "startDeviceActivityInternal() Failed to get capabilities, " + "status: " + getCapabilityResult.getStatus().getStatusMessage());
            }

            googleApiClient.disconnect();
            return progress;
        }
    }
}
