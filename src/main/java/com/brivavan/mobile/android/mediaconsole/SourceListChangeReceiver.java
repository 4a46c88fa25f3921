package com.brivavan.mobile.android.mediaconsole;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The list of sources changed: the home screen rebuilds its source menu.
 */
public final class SourceListChangeReceiver extends BroadcastReceiver {
    public final Activity_Home home;

    public SourceListChangeReceiver(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        home.refreshSourceMenu();
    }
}
