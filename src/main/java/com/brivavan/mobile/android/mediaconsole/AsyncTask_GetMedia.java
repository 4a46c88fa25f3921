/*
 * Loads media records from the Wearable data layer on a background thread. It connects a
 * GoogleApiClient, looks up the reachable nodes that advertise the titles capability, and records
 * each node's id and display name. It then turns every data item into a WearMediaNugget and keeps
 * those that are not expired, labelling each with its node's name. The kept nuggets are sorted,
 * cut to six, and given cover bitmaps. A null result means the connection failed, while an empty
 * list means the lookup or parsing found nothing.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class AsyncTask_GetMedia extends AsyncTask<Void, Void, ArrayList<WearMediaNugget>> {
    private static final String TAG = AsyncTask_GetMedia.class.getSimpleName();
    private Context _context;
    /**
     * Set only when no reachable node has the capability, and reading still goes on, so a caller
     * can get a list together with this error.
     */
    Throwable throwable;
    /**
     * Maps node id to display name and is used to fill each nugget's nodeName; entries from
     * earlier runs stay because it is an instance field.
     */
    HashMap<String, String> mediaNodeMap = new HashMap<>();

    public AsyncTask_GetMedia(Context context) {
        _context = context;
    }

    @Override
    protected ArrayList<WearMediaNugget> doInBackground(Void... params) {
        ArrayList<WearMediaNugget> mediaNuggets = new ArrayList<>();
        final GoogleApiClient client = new GoogleApiClient.Builder(_context)
                .addApi(Wearable.API)
                .build();

        // Connect
        ConnectionResult connectionResult =
                client.blockingConnect(10L, TimeUnit.SECONDS);

        // Returning null here lets callers tell a failed connection apart from a successful read
        // that found no media.
        if (!connectionResult.isSuccess() || !client.isConnected()) {
            Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)",
                    connectionResult.getErrorCode()));
            mediaNuggets = null;
        } else {
            // Get nodes that provide the titles capability
            CapabilityApi.GetCapabilityResult result =
                    Wearable.CapabilityApi.getCapability(
                            client,
                            _context.getString(R.string.get_titles_capability_name),
                            CapabilityApi.FILTER_REACHABLE).await(
                            10L, TimeUnit.SECONDS);

            if (!result.getStatus().isSuccess()) {
                Log.e(TAG, "startDeviceActivityInternal() Failed to get capabilities, status: "
                        + result.getStatus().getStatusMessage());
            } else {
                // An empty set does not stop the data read, but every nugget's nodeName lookup
                // will then yield null.
                Set<Node> connectedNodes = result.getCapability().getNodes();
                if (connectedNodes.size() == 0) {
                    throwable = new Exception(_context.getString(R.string.connection_failure));
                }

                // Record each node's display name
                for (Node node : connectedNodes) {
                    String nodeId = node.getId();
                    String nodeLabel = node.getDisplayName();
                    mediaNodeMap.put(nodeId, nodeLabel);
                }

                PendingResult<DataItemBuffer> results = Wearable.DataApi.getDataItems(client);
                DataItemBuffer dataItems = results.await();
                try {

                    for (DataItem item : dataItems) {
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(item);
                        WearMediaNugget mediaNugget = WearHelper.getMediaFromDataMapItem(_context, dataMapItem, false);
                        // Nuggets whose parse returns null, or whose expiration is at or before
                        // now, are dropped, while a null expiration counts as never expiring.
                        if (mediaNugget != null && (mediaNugget.expirationDate == null || mediaNugget.expirationDate.after(new Date()))) {
                            mediaNugget.nodeName = mediaNodeMap.get(mediaNugget.nodeId);
                            mediaNuggets.add(mediaNugget);
                        }
                    }
                } catch (Throwable t) {
                    // An exception stops the loop, but nuggets already added are kept and
                    // returned.
                    Log.e(TAG, "Failed to parse media data, error: " + t.getMessage());
                } finally {
                    // Releases the buffer on every path, including after a parse failure.
                    dataItems.release();
                }

                if (mediaNuggets.size() > 0) {
                    // Sorting before the cut decides which six survive; with nine sorted nuggets,
                    // indexes 6 to 8 are removed.
                    Collections.sort(mediaNuggets);
                    // Keep only the first six records
                    if (mediaNuggets.size() > 6)
                        mediaNuggets.subList(6, mediaNuggets.size()).clear();

                    // Covers are loaded only for kept nuggets, so there are at most six asset
                    // loads.
                    for (WearMediaNugget mediaNugget : mediaNuggets)
                        mediaNugget.cover = WearHelper.loadBitmapFromAsset(_context, mediaNugget.coverAsset);
                }
            }
        }

        // Runs on the failure paths too, so the client never stays connected after the task ends.
        client.disconnect();
        return mediaNuggets;
    }

}
