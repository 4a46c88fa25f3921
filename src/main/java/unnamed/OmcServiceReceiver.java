/*
 * Broadcast receiver for OmcService whose kind selects the work. Kind 0 checks the network, 1
 * pauses playback if the autoPauseEnabled preference allows, 2 routes media-button key events, 3
 * marks the activity visible, and 4 sets up storage and refreshes the widget. Any other kind maps
 * widget action strings to pause, skip back, bookmark or a widget refresh. Every branch except
 * kind 0 discards its exceptions, so a failing broadcast goes no further.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.brivavan.mobile.android.mediaconsole.OmcService;

public final class OmcServiceReceiver extends BroadcastReceiver {

    public final int kind;

    public final OmcService service;

    public OmcServiceReceiver(OmcService service, int kind) {
        super();
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                service.checkNetworkConnected();
                break;
            case 1:
                try {
                    AppUtils.initPreferences(context);
                    // The preference defaults to true, so auto-pause applies until it is turned
                    // off.
                    if (AppUtils.preferences.getBoolean("autoPauseEnabled", true)) {
                        service.pausePlayback();
                    }
                } catch (Throwable t) {

                }
                break;
            case 2:
                intent.getAction();
                try {
                    // Key events are handled only while a media player exists and the intent
                    // carries a KeyEvent.
                    if (service.mediaPlayer != null) {
                        final KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event != null) {
                            // Aborting an ordered broadcast keeps later receivers from also acting
                            // on the key; whether a notification extra is present is passed on as
                            // a flag.
                            if (isOrderedBroadcast()) {
                                abortBroadcast();
                            }
                            service.handleMediaButton(event, intent.hasExtra("notification"));
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    service.activityVisible = true;
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    // Storage setup needs mounted external storage; the widget is refreshed with
                    // -1, -1 and 0 either way.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        service.setupStorage();
                    }
                    ActivationStore.updateWidget(service.getApplicationContext(), -1, -1, 0.0F, service.isPlayerPlaying());
                } catch (Exception e) {

                }
                break;
            default:
                try {
                    // A null action fails on equals and is swallowed by the catch below.
                    final String action2 = intent.getAction();
                    if (action2.equals("com.brivavan.mobile.android.mediaconsole.OmcWidgetPauseEvent")) {
                        service.pausePlayback();
                        service.stopIfIdle();
                    } else if (action2.equals("com.brivavan.mobile.android.mediaconsole.OmcWidgetSkipBackEvent")) {
                        service.skipBack();
                    } else if (action2.equals("com.brivavan.mobile.android.mediaconsole.OmcWidgetBookmarkEvent")) {
                        service.createBookmark();
                    } else if (action2.equals("com.brivavan.mobile.android.mediaconsole.OmcWidgetAutoRefreshEvent")) {
                        // Without a media player, the part index passed is -1.
                        ActivationStore.updateWidget(context, service.currentMediaId, service.mediaPlayer != null ? service.mediaPlayer.getCurrentPartIndex() : -1, service.getCurrentPosition(), service.isPlayerPlaying());
                    }
                } catch (Exception ex) {
                }
                break;
        }
    }

}
