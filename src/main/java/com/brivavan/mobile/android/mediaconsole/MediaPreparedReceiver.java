package com.brivavan.mobile.android.mediaconsole;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A title is loaded into the player: the home screen shows its player.
 */
public final class MediaPreparedReceiver extends BroadcastReceiver {
    public final Activity_Home home;

    public MediaPreparedReceiver(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity_Home.showAudioPlayer(home);
    }
}
