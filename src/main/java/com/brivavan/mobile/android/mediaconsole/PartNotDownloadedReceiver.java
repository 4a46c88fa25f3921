package com.brivavan.mobile.android.mediaconsole;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The player met a part that is not downloaded: the home screen opens the current title again, which explains what is missing.
 */
public final class PartNotDownloadedReceiver extends BroadcastReceiver {
    public final Activity_Home home;

    public PartNotDownloadedReceiver(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity_Home.openCurrentTitle(home);
    }
}
