/*
 * Turns data items synced from the phone into WearMediaNugget objects for the watch screens, and
 * can also fetch and decode the cover image. Parsing returns null for items that lack a nested
 * media map, are not under the title path, or have no media id. Cover loading blocks on the
 * Wearable data client, so calls with loadCover set belong off the main thread.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.brivavan.mobile.android.mediaconsole.framework.ContentType;

import java.io.InputStream;
import java.util.Date;

class WearHelper {

    //Create new wear media nugget from data map item
    public static WearMediaNugget getMediaFromDataMapItem(Context context, DataMapItem dataMapItem, boolean loadCover) {
        //Verify data map first
        DataMap extraDataMap = dataMapItem.getDataMap();
        // containsKey runs first, so the class check is skipped when the key is absent. The class
        // check rejects a value under this key that is not a nested map before the typed lookup
        // below.
        if (!extraDataMap.containsKey("extra_media") || !extraDataMap.get("extra_media").getClass().equals(DataMap.class))
            return null;

        DataMap dataMap = dataMapItem.getDataMap().getDataMap("extra_media");
        // Only items whose URI contains the title path are media items.
        if (dataMap == null || !dataMapItem.getUri().toString().contains("/omc_start/title"))
            return null;

        //Create new wear media item from data map
        WearMediaNugget wearMediaNugget = new WearMediaNugget();
        wearMediaNugget.mediaId = dataMap.getInt("extra_media_id", -1);
        // -1 is the default for a missing id, and items without an id are dropped.
        if (wearMediaNugget.mediaId == -1) {
            return null;
        }

        // The URI host is the sending node's id. The last path segment is kept as odmId.
        wearMediaNugget.odmId = dataMapItem.getUri().getLastPathSegment();
        wearMediaNugget.nodeId = dataMapItem.getUri().getHost();

        //Get title, author, and current marker
        wearMediaNugget.title = dataMap.getString("extra_title");
        wearMediaNugget.creator = dataMap.getString("extra_creator");
        wearMediaNugget.currentMarker = dataMap.getString("extra_marker");

        //Get content type value and get matching enum element
        wearMediaNugget.contentType = ContentType.values()[dataMap.getInt("extra_content_type")];

        // Dates arrive as epoch milliseconds. A missing key leaves the field unset.
        if (dataMap.containsKey("extra_expiration")) {
            wearMediaNugget.expirationDate = new Date(dataMap.getLong("extra_expiration"));
        }

        if (dataMap.containsKey("extra_recent")) {
            wearMediaNugget.recentDate = new Date(dataMap.getLong("extra_recent"));
        }

        //Get bitmap from Asset
        wearMediaNugget.coverAsset = dataMap.getAsset("extra_cover");
        if (loadCover) {
            Asset coverAsset = dataMap.getAsset("extra_cover");
            if (coverAsset != null)
                wearMediaNugget.cover = loadBitmapFromAsset(context, coverAsset);
        }

        return wearMediaNugget;
    }

    //Load cover asset and return bitmap
    public static Bitmap loadBitmapFromAsset(Context context, Asset asset) {
        if (asset == null)
            return null;

        Task<DataClient.GetFdForAssetResponse> getFdForAssetResponse = Wearable.getDataClient(context).getFdForAsset(asset);

        try {
            // Tasks.await blocks until the descriptor arrives and throws if called on the main
            // thread. That failure and any other end in the catch below, which returns null.
            InputStream assetInputStream = Tasks.await(getFdForAssetResponse).getInputStream();

            if (assetInputStream != null) {
                try {
                    return BitmapFactory.decodeStream(assetInputStream);
                } finally {
                    // The stream is closed whether decoding succeeds or throws.
                    assetInputStream.close();
                }

            } else
                return null;

        } catch (Throwable t) {
            return null;
        }
    }
}
