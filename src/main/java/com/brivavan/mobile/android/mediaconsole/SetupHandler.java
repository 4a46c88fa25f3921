package com.brivavan.mobile.android.mediaconsole;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Activity_Setup's main-thread handler. It holds the activity only weakly, so pending messages
 * don't keep a closed setup screen alive; the activity drops them in onPause.
 */
public final class SetupHandler extends Handler {
    public final WeakReference<Activity_Setup> activity;

    public SetupHandler(Activity_Setup activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }
}
