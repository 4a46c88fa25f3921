/*
 * Watch complication provider that shows the current item's progress as a 0 to 100 ranged value
 * with a tap action. Activation stores the complication id and registers for Wearable data
 * changes, and deactivation undoes both. A changed data item whose URI contains
 * "/omc_start/currentProgress" leads to triggerUpdate, which asks the system for a refresh. The
 * system then calls onComplicationUpdate, which runs AsyncTask_GetProgress on the thread pool and
 * builds the data in onPostExecute. A tap goes through UtilityService: audiobooks get a PlayPause
 * player message, while other types ask the owning node to open the item.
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

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;
import com.brivavan.mobile.android.mediaconsole.AsyncTask_GetProgress;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.WearMediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.ContentType;
import com.brivavan.mobile.android.omcshared.OmcPlayerAction;

/**
 * Provides a complication
 */
public class ComplicationProviderService_BookProgress extends ComplicationProviderService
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
        // Registers this service with the Wearable data client so onDataChanged is called while
        // the complication is active.
        Wearable.getDataClient(this).addListener(this);
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        this.complicationId = -1;
        Wearable.getDataClient(this).removeListener(this);
    }

    /**
     * The Float result of the task is not used; mediaId, nodeId, contentType and progress are
     * fields the AsyncTask_GetProgress task supplies.
     */
    @TargetApi(23)
    @Override
    public void onComplicationUpdate(final int complicationId, final int type, final ComplicationManager complicationManager) {
        (new AsyncTask_GetProgress(this) {

            @TargetApi(23)
            @Override
            protected void onPostExecute(Float item) {
                // Stays null when there is no item or the requested type is not ranged; then no
                // update is pushed and the complication keeps its last data.
                ComplicationData outgoingData = null;
                // A negative mediaId means no active item, so no data is built.
                if (mediaId > -1) {
                    boolean isAudiobook = contentType != null && contentType.equals(ContentType.Audiobook);
                    // Only the id, node and type are set, which is all UtilityService needs to
                    // route the tap; title and cover stay null.
                    WearMediaNugget activeNugget = new WearMediaNugget();
                    activeNugget.mediaId = mediaId;
                    activeNugget.nodeId = nodeId;
                    activeNugget.contentType = contentType;
                    PendingIntent action;
                    if (isAudiobook) {
                        // For audiobooks a tap toggles playback on the owning node instead of
                        // opening the item.
                        Intent intent = new Intent(getApplicationContext(), UtilityService.class);
                        intent.setAction(UtilityService.ACTION_SEND_PLAYER_MESSAGE);
                        intent.putExtra("extra_medianugget", activeNugget);
                        intent.putExtra(UtilityService.EXTRA_ACTION_ID, OmcPlayerAction.PlayPause.ordinal());
                        // The complication id serves as the request code so each complication gets
                        // its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of
                        // an existing one.
                        action = PendingIntent.getService(getApplicationContext(), complicationId,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        // For every other type, or a null type, a tap sends "/omc_start/open" with
                        // the media id to the owning node.
                        Intent intent = new Intent(getApplicationContext(), UtilityService.class);
                        intent.setAction(UtilityService.ACTION_START_DEVICE_ACTIVITY);
                        intent.putExtra("extra_medianugget", activeNugget);
                        intent.putExtra("extra_path", "/omc_start/open");
                        action = PendingIntent.getService(getApplicationContext(), complicationId,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }


                    // The launcher icon is kept for a null type or for any type without its own
                    // drawable.
                    int resourceId = R.mipmap.ic_launcher;
                    if (contentType != null) switch(contentType) {
                        case Audiobook: resourceId = R.drawable.complication_audiobook; break;
                        case VideoStreaming: resourceId = R.drawable.complication_video; break;
                        case eBook: resourceId = R.drawable.complication_ebook; break;
                    }

                    // Only the ranged type is produced; any other type leaves outgoingData null.
                    if (type == ComplicationData.TYPE_RANGED_VALUE) {
                        // The value is clamped by the 0 to 100 bounds, and the short title
                        // truncates it: progress 42.7 shows as "42%" because %% prints a literal
                        // percent sign.
                        outgoingData = new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE)
                                .setMinValue(0)
                                .setMaxValue(100)
                                .setValue(progress)
                                .setShortTitle(ComplicationText.plainText(String.format("%s%%", (int) progress)))
                                .setTapAction(action)
                                .setIcon(Icon.createWithResource(getApplicationContext(), resourceId))
                                .build();
                    }
                }
                if (outgoingData != null) {
                    complicationManager.updateComplicationData(complicationId, outgoingData);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests a refresh from the system rather than building data here; the system answers by
     * calling onComplicationUpdate.
     */
    private void triggerUpdate() {
        ComponentName componentName = new ComponentName(getApplicationContext(), ComplicationProviderService_BookProgress.class);
        ProviderUpdateRequester requester = new ProviderUpdateRequester(getApplicationContext(), componentName);
        // No request is sent while no complication is active.
        if (complicationId > 0) {
            requester.requestUpdate(complicationId);
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Only the first event in the buffer is examined.
        if(dataEvents != null) {
            if (dataEvents.get(0) != null) {
                DataEvent dataEvent = dataEvents.get(0);
                String uriPath = dataEvent.getDataItem().getUri().toString();
                // Matches anywhere in the full URI string, so the scheme and node part of the URI
                // do not matter.
                if (uriPath.contains("/omc_start/currentProgress")) {
                    triggerUpdate();
                }
            }
        }
    }

}
