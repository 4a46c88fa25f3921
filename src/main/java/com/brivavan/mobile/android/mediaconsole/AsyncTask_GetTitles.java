package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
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
import java.util.concurrent.ExecutionException;

/**
 * Loads the title list from all data items. It also fills mediaNodeMap, and sets throwable when no
 * node is reachable.
 */
public class AsyncTask_GetTitles extends AsyncTask<Void, Void, ArrayList<WearMediaNugget>> {
    private Context context;
    private static final String TAG = AsyncTask_GetTitles.class.getSimpleName();
    public Throwable throwable;
    HashMap<String, String> mediaNodeMap = new HashMap<String, String>();

    public AsyncTask_GetTitles(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<WearMediaNugget> doInBackground(Void... voids) {
        ArrayList<WearMediaNugget> wearMediaNuggets = new ArrayList<WearMediaNugget>();

        final Task<CapabilityInfo> capabilityInfoTask = Wearable.getCapabilityClient(context)
                .getCapability(context.getString(R.string.get_titles_capability_name), CapabilityClient.FILTER_REACHABLE);

        try {
            // Block on a task and get the result synchronously
            CapabilityInfo capabilityInfo = Tasks.await(capabilityInfoTask);
            Set<Node> nodeSet = capabilityInfo.getNodes();
            // No reachable node: throwable is set and an empty list is returned.
            if(nodeSet.size() == 0){
                throwable = new Exception(context.getString(R.string.connection_failure));
            } else {
                for (Node node : nodeSet) {
                    String nodeId = node.getId();
                    String nodeName = node.getDisplayName();
                    mediaNodeMap.put(nodeId,nodeName);
                }
                getTitles(context, wearMediaNuggets);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            throwable = e;
        } catch (InterruptedException e) {
            e.printStackTrace();
            throwable = e;
            Thread.currentThread().interrupt();
        }
        return wearMediaNuggets;
    }

    private void getTitles(Context context, ArrayList<WearMediaNugget> wearMediaNuggets) {
        DataItemBuffer allDataItems = null;
        try {
            // Block on a task and get the result synchronously
            allDataItems = Tasks.await(Wearable.getDataClient(context).getDataItems());
            for (DataItem item : allDataItems) {
                WearMediaNugget wearMediaNugget = WearHelper.getMediaFromDataMapItem(context, DataMapItem.fromDataItem(item), false);
                // skip expired items
                if (wearMediaNugget != null && ( wearMediaNugget.expirationDate == null || wearMediaNugget.expirationDate.after(new Date())) ) {
                    // nodeName stays null when the node is not currently reachable.
                    wearMediaNugget.nodeName = mediaNodeMap.get(wearMediaNugget.nodeId);
                    wearMediaNuggets.add(wearMediaNugget);
                }
            }
            if(wearMediaNuggets.size()> 0) {
                Collections.sort(wearMediaNuggets);
                // The list is cut to the first 10 after sorting, so the covers below load for at
                // most 10 titles.
                if (wearMediaNuggets.size() > 10)
                    wearMediaNuggets.subList(10, wearMediaNuggets.size()).clear();
                for (WearMediaNugget nugget : wearMediaNuggets) {
                    nugget.cover = WearHelper.loadBitmapFromAsset(context, nugget.coverAsset);
                }
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Failed to parse media data, error: " + ex.getMessage());
            throwable = ex;
        } finally {
            if (allDataItems != null) allDataItems.release();
        }
    }
}
