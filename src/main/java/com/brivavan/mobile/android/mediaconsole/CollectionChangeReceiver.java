package com.brivavan.mobile.android.mediaconsole;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The collection or a part's status changed: the home screen loads its current title again.
 */
public final class CollectionChangeReceiver extends BroadcastReceiver {
    public final Activity_Home home;

    public CollectionChangeReceiver(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        home.reloadCurrentMedia();
    }
}
