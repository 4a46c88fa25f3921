/*
 * Takes media button key events, from either the system MEDIA_BUTTON broadcast or the app's own
 * MediaButtonEvent action, and passes each key release to OmcService in an intent. Below API 26
 * the service is started normally. From API 26 it is started as a foreground service, except for
 * next, previous, pause and skip keys while nothing is playing. Any exception is logged with code
 * 1087.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.view.KeyEvent;

import unnamed.MediaSessionController;
import unnamed.AppUtils;
import unnamed.PlatformApis;

public class BroadcastReceiver_MediaButtons
    extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            final String action = intent.getAction();
            if (!action.equals("android.intent.action.MEDIA_BUTTON")) {
                if (!action.equals("com.brivavan.mobile.android.mediaconsole.MediaButtonEvent")) {
                    return;
                }
            }
            final KeyEvent keyEvent = (KeyEvent)intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            if (keyEvent == null) {
                return;
            }
            // Aborting an ordered broadcast keeps lower-priority receivers from handling the same
            // button.
            if (this.isOrderedBroadcast()) {
                this.abortBroadcast();
            }
            // 1 is KeyEvent.ACTION_UP, so each press is forwarded once, on release, and the
            // key-down is dropped.
            if (keyEvent.getAction() == 1) {
                final Intent intent2 = new Intent(context, OmcService.class);
                intent2.putExtra("android.intent.extra.KEY_EVENT", keyEvent);

                // The notification flag is set to true whenever the incoming intent has that
                // extra, whatever its value.
                if (intent.hasExtra("notification")) {
                    intent2.putExtra("notification", true);
                }
                // API 26 brought background service start limits, so newer versions go through
                // PlatformApis.startForegroundService.
                if (Build.VERSION.SDK_INT < 26) {
                    context.startService(intent2);
                }
                else {
                    boolean b2 = false;
                    final int keyCode = keyEvent.getKeyCode();
                    // Next, previous, pause and skip keys only start the service while the player is playing
                    if (keyCode == 87 || keyCode == 88 || keyCode == 127 || keyCode == 272 || keyCode == 273) {
                        OmcApplication.instance.getClass();
                        final MediaSessionController mediaController = OmcApplication.mediaController;
                        int b3 = 0;
                        if (mediaController != null) {
                            try {
                                final OmcService service = mediaController.service;
                                if (service != null) {
                                    if (service.isPlayerPlaying()) {
                                        b3 = 1;
                                    }
                                }
                            }
                            catch (RuntimeException ex) {}
                        }
                        // For example, a pause key (127) while the player is stopped leaves b3 at
                        // 0, so b2 is true and no start happens. A play key skips this branch and
                        // always starts the service, and a RuntimeException counts as not playing.
                        b2 = (b3 == 0);
                    }
                    if (!b2) {
                        PlatformApis.startForegroundService(context, intent2);
                    }
                }
            }
        }
        catch (Exception ex2) {
            AppUtils.logError(1087, (Throwable)ex2);
        }
    }
}
