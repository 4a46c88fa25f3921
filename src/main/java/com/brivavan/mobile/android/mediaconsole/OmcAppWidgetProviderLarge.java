/*
 * Drives a home-screen widget from broadcasts. onReceive copies the media id, part index, position
 * and play state from intent extras into fields, then startUpdate runs at most one BackgroundTask
 * at a time. refreshMedia reads the current media item and its last bookmark from a lazily created
 * MediaDatabase, using the last played item when no id was given. It then loads either the e-book
 * or the list of part values. Sync start and end broadcasts toggle the syncing flag, and a
 * not-playing state also stops OmcService.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BackgroundTask;
import unnamed.DispatchRunnable;
import unnamed.EpubBook;
import unnamed.MediaDatabase;
import unnamed.MediaType;
import unnamed.AppUtils;

public class OmcAppWidgetProviderLarge extends AppWidgetProvider {
    /**
     * -1 means no item was given; refreshMedia then asks the database for the last played one.
     */
    public int mediaId = -1;
    public int partIndex = -1;
    /**
     * -1 is the value used when the intent has no position extra.
     */
    public float position = -1.0f;
    public Spanned titleText = null;
    public Spanned authorText = null;
    public Spanned detailText = null;
    public Context appContext;
    public MediaNugget media = null;
    public EpubBook eBookReader = null;
    /**
     * Each part's count value, in the order the database returns the parts; rebuilt by loadParts.
     */
    public ArrayList partTitles = null;
    public BookmarkNugget bookmark = null;
    public Boolean playing = Boolean.FALSE;
    public MediaDatabase nuggetStore = null;
    public BackgroundTask updateThread = null;
    public boolean syncing = false;
    public final DispatchRunnable refreshTask = new DispatchRunnable(6, this);

    /**
     * Builds a new list on each call. If the query throws, partTitles keeps its earlier value; if
     * the loop throws, the list is left partly filled.
     */
    public final void loadParts() {
        try {
            List parts = this.nuggetStore.listPartsForMedia(this.mediaId);
            this.partTitles = new ArrayList();
            Iterator partIterator = parts.iterator();
            while (partIterator.hasNext()) {
                this.partTitles.add(((PartNugget) partIterator.next()).count);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only the first part decides: when its codec is 2, the file named by its partHash is opened
     * and parsed as an EpubBook. An empty part list throws at get(0), which is printed and leaves
     * eBookReader unchanged.
     */
    public final void loadEBook() {
        try {
            List parts = this.nuggetStore.listPartsForMedia(this.mediaId);
            if (((PartNugget) parts.get(0)).codec == 2) {
                this.eBookReader = new EpubBook(new File(((PartNugget) parts.get(0)).partHash), this.appContext);
                this.eBookReader.parseBook(this.appContext, false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs appContext set first, as onReceive does before calling it. The database is opened for
     * reading on every call. If the id is not found, media stays null and no part or book data is
     * loaded. Errors are logged instead of thrown.
     */
    public final void refreshMedia() {
        try {
            if (this.nuggetStore == null) {
                this.nuggetStore = new MediaDatabase(this.appContext, 10);
            }
            this.nuggetStore.openReadableDatabase();
            if (this.mediaId == -1) {
                this.mediaId = this.nuggetStore.getLastPlayedMediaId(this.appContext);
            }
            this.media = this.nuggetStore.findMediaById(this.mediaId);
            this.bookmark = this.nuggetStore.findLastBookmarkForMedia(this.mediaId);
            if (this.media != null) {
                if (this.media.kind.equals(MediaType.eBook)) {
                    loadEBook();
                } else {
                    loadParts();
                }
            }
        } catch (Throwable t) {
            AppUtils.logError(5001, t);
        }
    }

    public final void startUpdate() {
        // Starts a thread only when none exists or the last one has finished. A call made while
        // one runs is dropped, so changes made meanwhile take effect only if the running thread
        // reads the fields after they are set. Priority 4 is one below Thread.NORM_PRIORITY.
        if (this.updateThread == null || !this.updateThread.isAlive()) {
            this.updateThread = new BackgroundTask(4, this);
            this.updateThread.setName("widgetUpdate");
            this.updateThread.setPriority(4);
            this.updateThread.start();
        }
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        this.appContext = context.getApplicationContext();
        startUpdate();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Handles every action itself without calling the base class, so APPWIDGET_ENABLED and
        // APPWIDGET_UPDATE reach startUpdate here rather than through onEnabled or onUpdate.
        try {
            this.appContext = context.getApplicationContext();
            String action = intent.getAction();
            if (action != null) {
                if (action.endsWith("android.appwidget.action.APPWIDGET_UPDATE")) {
                    // An update request also broadcasts the auto-refresh event before the branch
                    // below handles it.
                    context.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.OmcWidgetAutoRefreshEvent"));
                }
                if (intent.getAction().equals("com.brivavan.mobile.android.mediaconsole.OmcWidgetUpdateEvent") || intent.getAction().endsWith("android.appwidget.action.APPWIDGET_ENABLED") || intent.getAction().endsWith("android.appwidget.action.APPWIDGET_UPDATE")) {
                    // Missing extras fall back to -1 and not playing, so refreshMedia would then
                    // use the last played item.
                    this.mediaId = intent.getIntExtra("mediaId", -1);
                    this.partIndex = intent.getIntExtra("partIndex", -1);
                    this.position = intent.getFloatExtra("position", -1.0f);
                    this.playing = Boolean.valueOf(intent.getBooleanExtra("isPlaying", false));
                    // Cleared so no text from the previous state carries into the next update.
                    this.titleText = null;
                    this.authorText = null;
                    this.detailText = null;
                    // A paused or stopped state stops OmcService.
                    if (!this.playing.booleanValue()) {
                        Intent stopIntent = new Intent();
                        stopIntent.setClass(context, OmcService.class);
                        context.stopService(stopIntent);
                    }
                    startUpdate();
                } else if (action.equals("com.brivavan.mobile.android.mediaconsole.OmcWidgetBookmarkEvent")) {
                    try {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast toast = Toast.makeText(context, context.getString(R.string.widget_bookmark_created), 0);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } catch (Exception e) {
                    }
                } else if (action.equals("com.brivavan.mobile.android.mediaconsole.OneSyncStarted")) {
                    this.syncing = true;
                    startUpdate();
                } else if (action.equals("com.brivavan.mobile.android.mediaconsole.OneSyncEnded")) {
                    this.syncing = false;
                    this.playing = Boolean.valueOf(intent.getBooleanExtra("isPlaying", false));
                    // Runs the database reads on the receiving thread before the update thread
                    // starts, so media and bookmark are already current when it begins.
                    refreshMedia();
                    startUpdate();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        try {
            this.appContext = context.getApplicationContext();
            startUpdate();
        } catch (Throwable t) {
            AppUtils.logError(5003, t);
        }
    }
}
