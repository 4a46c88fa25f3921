/*
 * Refreshes a smaller widget. Update and enable broadcasts record the media id from the intent and
 * call onUpdate, which stores the application context and starts a BackgroundTask only when none
 * is alive; onEnabled takes the same path.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import unnamed.BackgroundTask;
import unnamed.DispatchRunnable;
import unnamed.MediaType;
import unnamed.AppUtils;

public class OmcAppWidgetProviderSmall extends AppWidgetProvider {
    public int mediaId = -1;
    public MediaType mediaType;
    public Context appContext;
    public MediaNugget media = null;
    public BackgroundTask updateThread = null;
    public final DispatchRunnable refreshTask = new DispatchRunnable(7, this);

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // Passes a null manager and null ids, which onUpdate never reads.
        onUpdate(context, null, null);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action != null && (action.equals("com.brivavan.mobile.android.mediaconsole.OmcWidgetUpdateEvent") || action.equals("android.appwidget.action.APPWIDGET_ENABLED") || action.equals("android.appwidget.action.APPWIDGET_UPDATE"))) {
                // A missing extra gives -1.
                this.mediaId = intent.getIntExtra("mediaId", -1);
                onUpdate(context, null, null);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        try {
            this.appContext = context.getApplicationContext();
            // As in the large widget, a call made while an update thread is still running is
            // dropped.
            if (this.updateThread == null || !this.updateThread.isAlive()) {
                this.updateThread = new BackgroundTask(5, this);
                this.updateThread.setName("widgetUpdate");
                this.updateThread.setPriority(4);
                this.updateThread.start();
            }
        } catch (Throwable t) {
            AppUtils.logError(5003, t);
        }
    }
}
