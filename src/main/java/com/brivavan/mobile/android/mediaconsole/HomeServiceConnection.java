package com.brivavan.mobile.android.mediaconsole;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.ServiceBinder;

/**
 * The home screen's binding to OmcService: once bound, the screen reads the library through it,
 * loads its current title and lists the sources.
 */
public final class HomeServiceConnection implements ServiceConnection {
    public final Activity_Home home;

    public HomeServiceConnection(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        home.library = new MediaLibrary(((ServiceBinder) binder).service);
        home.onSessionLoaded();
        home.refreshSourceMenu();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        home.library = null;
    }
}
