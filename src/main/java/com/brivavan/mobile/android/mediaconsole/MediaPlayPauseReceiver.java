package com.brivavan.mobile.android.mediaconsole;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Playback was started, paused or ended: the home screen reloads its current title and continue box.
 */
public final class MediaPlayPauseReceiver extends BroadcastReceiver {
    public final Activity_Home home;

    public MediaPlayPauseReceiver(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        home.reloadCurrentMedia();
    }
}
