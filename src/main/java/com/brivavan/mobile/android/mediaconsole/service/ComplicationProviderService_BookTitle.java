/*
 * Watch complication provider that shows the top item from AsyncTask_GetTitles as a cover image,
 * optionally with "title - creator" text, and a tap action. Activation stores the complication id
 * and registers for Wearable data changes, and deactivation undoes both. A changed data item whose
 * URI contains "/omc_start/title" makes triggerUpdate ask the system for a refresh, which lands in
 * onComplicationUpdate. That method loads the list on the thread pool and builds long-text,
 * large-image or small-image data for the first item. A tap goes through UtilityService:
 * audiobooks toggle playback and other types open the item on the owning node.
 */
package com.brivavan.mobile.android.mediaconsole.service;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.util.Log;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;
import com.brivavan.mobile.android.mediaconsole.AsyncTask_GetTitles;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.WearMediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.ContentType;
import com.brivavan.mobile.android.omcshared.OmcPlayerAction;

import java.util.ArrayList;

/**
 * Provides a complication
 */
public class ComplicationProviderService_BookTitle extends ComplicationProviderService
        implements DataClient.OnDataChangedListener {

    /**
     * Only one id is held; -1 means none is active, and a later activation replaces the earlier
     * id.
     */
    private int complicationId = -1;

    @Override
    public void onComplicationActivated(int complicationId, int dataType,
                                        ComplicationManager complicationManager) {
        this.complicationId = complicationId;
        // Registers for Wearable data changes so title updates reach onDataChanged while the
        // complication is active.
        Wearable.getDataClient(this).addListener(this);
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        this.complicationId = -1;
        Wearable.getDataClient(this).removeListener(this);
    }

    /**
     * The task loads the item list in the background, and onPostExecute runs on the main thread to
     * build and push the complication data.
     */
    @TargetApi(23)
    @Override
    public void onComplicationUpdate(final int complicationId, final int type, final ComplicationManager complicationManager) {
        (new AsyncTask_GetTitles(this) {

            @TargetApi(23)
            @Override
            protected void onPostExecute(ArrayList<WearMediaNugget> topList) {
                // Stays null for an empty list or an unsupported type, in which case nothing is
                // pushed and the previous data remains.
                ComplicationData outgoingData = null;
                WearMediaNugget displayItem = null;
                // A null or empty list leaves displayItem null, so no data is built.
                if (topList != null && topList.size() > 0) {
                    // The first element is shown, so the display depends on the order in which the
                    // task returns the list.
                    displayItem = topList.get(0);
                }
                if (displayItem != null) {
                    PendingIntent action;
                    // The whole item, including its cover bitmap, is parceled into the Intent
                    // extra.
                    if (displayItem.contentType.equals(ContentType.Audiobook)) {
                        Intent intent = new Intent(getApplicationContext(), UtilityService.class);
                        intent.setAction(UtilityService.ACTION_SEND_PLAYER_MESSAGE);
                        intent.putExtra("extra_medianugget", displayItem);
                        intent.putExtra(UtilityService.EXTRA_ACTION_ID, OmcPlayerAction.PlayPause.ordinal());
                        // The complication id as the request code keeps the PendingIntent separate
                        // per complication, and FLAG_UPDATE_CURRENT replaces its extras with the
                        // current item.
                        action = PendingIntent.getService(getApplicationContext(), complicationId,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        // For non-audiobooks a tap asks the owning node to open the item at
                        // "/omc_start/open".
                        Intent intent = new Intent(getApplicationContext(), UtilityService.class);
                        intent.setAction(UtilityService.ACTION_START_DEVICE_ACTIVITY);
                        intent.putExtra("extra_medianugget", displayItem);
                        intent.putExtra("extra_path", "/omc_start/open");
                        action = PendingIntent.getService(getApplicationContext(), complicationId,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // A title without a cover shows the default cover, as the list and player do.
                    Icon cover = displayItem.cover != null ? Icon.createWithBitmap(displayItem.cover)
                            : Icon.createWithResource(getApplicationContext(), R.drawable.default_cover);
                    // Each supported type uses the same cover and tap action; only the fields set
                    // differ.
                    switch (type) {
                        case ComplicationData.TYPE_LONG_TEXT:
                            // Long text shows the cover as a photo beside the combined "title -
                            // creator" string.
                            outgoingData = new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT)
                                    .setImageStyle(ComplicationData.IMAGE_STYLE_PHOTO)
                                    .setSmallImage(cover)
                                    .setLongText(ComplicationText.plainText(displayItem.combinedTitle()))
                                    .setTapAction(action)
                                    .build();
                            break;
                        case ComplicationData.TYPE_LARGE_IMAGE:
                            // The large image has no text, only the cover and the tap action.
                            outgoingData = new ComplicationData.Builder(ComplicationData.TYPE_LARGE_IMAGE)
                                    .setLargeImage(cover)
                                    .setTapAction(action)
                                    .build();
                            break;
                        case ComplicationData.TYPE_SMALL_IMAGE:
                            // The small image uses the photo style, so the cover is drawn as a
                            // picture rather than as a tinted icon.
                            outgoingData = new ComplicationData.Builder(ComplicationData.TYPE_SMALL_IMAGE)
                                    .setImageStyle(ComplicationData.IMAGE_STYLE_PHOTO)
                                    .setSmallImage(cover)
                                    .setTapAction(action)
                                    .build();
                            break;
                        default:
                            // An unsupported type is logged under the "ContentValues" tag only
                            // when that level is loggable, and no data is sent.
                            if (Log.isLoggable("ContentValues", Log.WARN)) {
                                Log.w("ContentValues", "Unexpected complication type " + type);
                            }
                            break;
                    }
                }
                if (outgoingData != null) {
                    complicationManager.updateComplicationData(complicationId, outgoingData);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Asks the system to refresh this provider; the system answers through onComplicationUpdate.
     */
    private void triggerUpdate() {
        ComponentName componentName = new ComponentName(getApplicationContext(), ComplicationProviderService_BookTitle.class);
        ProviderUpdateRequester requester = new ProviderUpdateRequester(getApplicationContext(), componentName);
        // No request is sent while no complication is active.
        if (complicationId > 0) {
            requester.requestUpdate(complicationId);
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        if(dataEvents != null) {
            // Only the first event in the buffer is inspected.
            if (dataEvents.get(0) != null) {
                DataEvent dataEvent = dataEvents.get(0);
                String uriPath = dataEvent.getDataItem().getUri().toString();
                // A substring match on the whole URI, so any item path containing
                // "/omc_start/title" triggers a refresh.
                if (uriPath.contains("/omc_start/title")) {
                    triggerUpdate();
                }
            }
        }
    }

}
