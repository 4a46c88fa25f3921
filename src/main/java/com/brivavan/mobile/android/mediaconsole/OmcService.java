/*
 * Runs as the app's long-lived Android service and links the screens, the library database, the
 * audio player, the part download manager and cloud sync. Imports of ODM, EPUB and ACSM files go
 * through setupStorage, the database and autoDownloadParts, then end with broadcasts, widget
 * updates and an optional immediate sync. The download queue's paused state lives both in
 * downloadQueuePaused and in preferences: pauseDownloadQueue tears down and replaces the download
 * manager, and resumeDownloadQueue restarts every queued part. Playback controls, media buttons
 * and widget intents all go through mediaPlayer, while EPUB reading shares one cached epubDocument
 * that is reopened whenever another title is asked for. onCreate must run before the other
 * methods, because it sets serviceInstance, the database, the player and the static mainHandler
 * they rely on. stopIfIdle ends the service once nothing is bound, visible or playing and the
 * queue is empty or paused.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.KeyEvent;

import com.brivavan.mobile.android.epub.EpubContentItem;
import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.ZipException;

import org.json.JSONObject;

import unnamed.NonceUtils;
import unnamed.XmlUtils;
import unnamed.AudiobookPlayer;
import unnamed.MediaPlaybackController;
import unnamed.IsoDateUtils;
import unnamed.BookmarkSyncTask;
import unnamed.MessageHandler;
import unnamed.JsonPostTask;
import unnamed.ErrorDetailsException;
import unnamed.MediaSessionController;
import unnamed.NotificationBuilder;
import unnamed.LicenseException;
import unnamed.ScreenType;
import unnamed.ServiceStartupThread;
import unnamed.StorageCrypto;
import unnamed.OmcServiceReceiver;
import unnamed.MediaImportHelper;
import unnamed.PartDownloadManager;
import unnamed.NetworkChangeCallback;
import unnamed.DownloadDispatcher;
import unnamed.AcsmReader;
import unnamed.ServiceBinder;
import unnamed.ActivationStore;
import unnamed.MediaType;
import unnamed.StringUtils;
import unnamed.CursorUtils;
import unnamed.CloudSyncHelper;
import unnamed.EpubBook;
import unnamed.DialogParcelUtils;
import unnamed.AppEvent;
import unnamed.UnsupportedFormatException;
import unnamed.BookmarkType;
import unnamed.AudioPlayer;
import unnamed.KeyStoreManager;
import unnamed.MediaFileUtils;
import unnamed.MediaUtils;
import unnamed.SpineItem;
import unnamed.DrmEpubContainer;
import unnamed.MediaDatabase;
import unnamed.ImportTask;
import unnamed.MediaException;
import unnamed.AdeptException;
import unnamed.AppUtils;
import unnamed.AdeptUtils;
import unnamed.UncaughtHandler;
import unnamed.ReceiverCompat;
import unnamed.StreamUtils;
import unnamed.StorageUtils;
import unnamed.DatabaseHelper;
import unnamed.OverDriveOAuthApi;

public class OmcService extends Service {
    /**
     * Shared by all instances. onCreate replaces it with a handler that holds a weak reference to
     * the new service. scheduleUpdate posts and removes its delayed sync messages here, so it must
     * not be called before onCreate has run.
     */
    public static MessageHandler mainHandler;

    /**
     * onCreate sets this to the service itself. It is the Context for error dialogs, broadcasts
     * and activation calls, and it stays null until then.
     */
    public OmcService serviceInstance;

    /**
     * Id of the title last opened or played, or -1 for none. markPlayed and loadEpubItem set it,
     * and getCurrentMediaId fills it lazily from the last played record. deletePartFile and
     * deleteMediaItem reset it to -1.
     */
    public int currentMediaId = -1;

    /**
     * Folder for side files such as source banners. setupStorage first sets it to storageRoot,
     * then to the banners folder under the media folder if that folder exists.
     */
    public String downloadPath = "";
    /**
     * Device client id. onCreate reads it from the clientId preference, or creates it once with
     * UUID.randomUUID. It is sent during activation, library sync and ODM and ACSM import.
     */
    public UUID clientId = null;

    /**
     * Starts as true, so the first resumeDownloadQueue call, which acts only on a paused queue,
     * flips it and starts all queued parts. pauseDownloadQueue and resumeDownloadQueue keep the
     * downloadQueuePaused preference in step with it.
     */
    public boolean downloadQueuePaused = true;

    /**
     * Loaded lazily through ActivationStore.loadKeyStore by the import, sync, deactivation and
     * return paths, and cleared by clearSession. loadEpubItem replaces it with the license of a
     * DRM container when it opens a protected EPUB.
     */
    public KeyStoreManager licenseState = null;
    /**
     * The one open EPUB shared by the reader methods. Before switching titles, each method closes
     * the previous book's zip file and opens the new one through
     * MediaImportHelper.openEpubForMedia. The spine and TOC methods decide by comparing lastDepth
     * with the requested media id; loadEpubItem compares file paths.
     */
    public EpubBook epubDocument = null;
    /**
     * True only while an import method runs. Each import clears it in its finally block, and that
     * covers the early returns inside the try.
     */
    public boolean importInProgress = false;
    /**
     * Set by onBind and onRebind and cleared by onUnbind. While it is true, stopIfIdle keeps the
     * service running.
     */
    public boolean serviceBound = false;
    /**
     * Read from the auto-sync setting once in onCreate. When it is off, syncSource does nothing
     * and scheduleUpdate answers most actions with an immediate sync-finished broadcast.
     */
    public boolean cloudEnabled = false;

    /**
     * Set by updateNetworkState. startDownload pauses the whole queue when this is true and the
     * mobile data setting is off.
     */
    public boolean onMeteredNetwork = false;

    /**
     * Another reason for stopIfIdle to keep the service alive. onUnbind clears it only after its
     * own stopIfIdle call.
     */
    public boolean activityVisible = false;

    /**
     * After setupStorage, this is the media folder on the chosen storage, or the storage root
     * itself if that folder could not be made. The .nomedia marker and the banners folder are
     * created under it. deleteMediaItem leaves a title folder alone when it equals this path.
     */
    public String storageRoot = "";

    public AudioManager audioManager = null;

    /**
     * Replaced by a new PartDownloadManager on every pauseDownloadQueue call, so callers should
     * read the field each time rather than keep a reference to it.
     */
    public PartDownloadManager downloadManager = null;

    /**
     * Either a MediaPlaybackController or an AudiobookPlayer. onCreate picks one from the
     * variablePlayer preference and switchPlayer swaps it. onDestroy releases it and sets it to
     * null, which many callers here check for.
     */
    public AudioPlayer mediaPlayer = null;

    /**
     * Created in onCreate. markPlayed, findResumableMedia and onDestroy synchronize on this object
     * around their own database work.
     */
    public MediaDatabase libraryDatabase = null;

    public ConnectivityManager connectivityManager = null;

    public NotificationManager notificationManager = null;

    /**
     * The same binder is returned from onBind to every client.
     */
    public final ServiceBinder binder = new ServiceBinder(this);

    /**
     * One receiver class serves six roles, chosen by the second constructor argument. onCreate
     * registers the connectivity, configuration, noisy-audio, widget and media-mounted receivers
     * with their filters. onDestroy unregisters all six.
     */
    public final OmcServiceReceiver connectivityReceiver = new OmcServiceReceiver(this, 0);
    public final OmcServiceReceiver noisyReceiver = new OmcServiceReceiver(this, 1);
    public final OmcServiceReceiver mediaButtonReceiver = new OmcServiceReceiver(this, 2);
    public final OmcServiceReceiver configurationReceiver = new OmcServiceReceiver(this, 3);
    public final OmcServiceReceiver mediaMountedReceiver = new OmcServiceReceiver(this, 4);
    public final OmcServiceReceiver widgetReceiver = new OmcServiceReceiver(this, 5);
    /**
     * Cached result of the last checkNetworkConnected call. updateNetworkState uses it, and
     * importOdm reads it to choose between a no-connection message and a license error.
     */
    public boolean networkConnected = false;

    // Applies the upgrade steps for every version newer than the one installed before.
    public static void upgradeFromVersion(OmcService service, Context context, int oldVersionCode) {
        // Every step sits in one try block that catches Throwable, so the first failing step
        // silently skips all the steps after it. A step runs for each threshold above
        // oldVersionCode. For example, upgrading from 305000 runs the 310000, 314001 and 320010
        // steps but not the two earlier ones.
        try {
            // The about-on-startup and screen margin preferences are reset on every upgrade,
            // whatever version came before.
            AppUtils.initPreferences(context);
            SharedPreferences.Editor editor = AppUtils.preferences.edit();
            editor.putBoolean("aboutOnStartUp", true);
            editor.apply();
            AppUtils.initPreferences(context);
            SharedPreferences.Editor marginsEditor = AppUtils.preferences.edit();
            marginsEditor.putInt("screenMargins", 1);
            marginsEditor.apply();
            JSONObject responseJson = null;

            try {
                // getLogFile is called first so that logFile refers to the file; the file is then
                // deleted and the field cleared. Errors are swallowed here so the versioned steps
                // below still run.
                if (AppUtils.logFile == null) {
                    AppUtils.getLogFile();
                }

                AppUtils.logFile.delete();
                AppUtils.logFile = null;
            } catch (Throwable ignored) {
            }

            // For every title, all Last and Furthest bookmarks are deleted with the permanent
            // flag. After that, scaleEBookPositions rescales the stored eBook positions.
            if (oldVersionCode < 300000) {
                for (Integer mediaId : (ArrayList<Integer>) service.libraryDatabase.listMediaIds()) {
                    for (Integer bookmarkId : (ArrayList<Integer>) service.libraryDatabase.listBookmarkIds(mediaId, BookmarkType.Last)) {
                        service.libraryDatabase.deleteBookmark(bookmarkId, true);
                    }

                    for (Integer bookmarkId : (ArrayList<Integer>) service.libraryDatabase.listBookmarkIds(mediaId, BookmarkType.Furthest)) {
                        service.libraryDatabase.deleteBookmark(bookmarkId, true);
                    }
                }

                service.libraryDatabase.scaleEBookPositions();
            }

            if (oldVersionCode < 304000) {
                // The source is hidden, not deleted: its display flag is set to FALSE and saved.
                // The id check skips a lookup result whose id is -1 or lower.
                SourceNugget soloMedia = service.libraryDatabase.findSourceByNameId("fulfill.brivavan.com");
                if (soloMedia != null && soloMedia.id.intValue() > -1) {
                    soloMedia.display = Boolean.FALSE;
                    service.libraryDatabase.saveSource(soloMedia);
                }
            }

            // A library sync runs only for accounts that already have both an access token and an
            // Adobe UUID.
            if (oldVersionCode < 310000 && OmcApplication.instance.hasAccessToken() && AppUtils.getAdobeUuid(context) != null) {
                service.syncLibrary();
            }

            // Accounts with a token but no Adobe UUID are checked against the activation URL. A
            // null response, including one left null because fetchJson threw, leads to a fresh
            // activation with a newly requested access token. Any other response registers the
            // device instead.
            if (oldVersionCode < 314001 && OmcApplication.instance.hasAccessToken() && AppUtils.getAdobeUuid(context) == null) {
                CloudSyncHelper helper = new CloudSyncHelper(service.serviceInstance, service);

                try {
                    responseJson = helper.fetchJson(OverDriveOAuthApi.activationUrl);
                } catch (Throwable ignored) {
                }

                if (responseJson == null) {
                    service.activateWithToken(helper.requestAccessToken(), false);
                } else {
                    CloudSyncHelper.registerDevice(service.serviceInstance, service);
                }
            }

            // Database layout changes for versions below 320010 are handed to
            // MediaFileUtils.upgradeDatabase.
            if (oldVersionCode < 320010) {
                MediaFileUtils.upgradeDatabase(service.libraryDatabase);
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Images are checked against the whole heap limit: item size plus native heap allocation plus
     * a reserve must stay below maxMemory. The reserve is the larger of 4 MiB and 10% of
     * maxMemory. With a 256 MiB limit the reserve is 25.6 MiB, so a 2 MiB image with 200 MiB
     * allocated passes (227.6 < 256). Other items need free memory above 1.1 times their size, so
     * a 1,000,000-byte item needs more than 1,100,000 bytes free.
     */
    public static boolean hasMemoryFor(SpineItem epubItem) {
        boolean isImage = epubItem.mediaType.contains("image");
        if (isImage) {
            long allocated = Debug.getNativeHeapAllocatedSize();
            long reserve = (long) Math.max(4.194304E06, Runtime.getRuntime().maxMemory() * 0.1);
            return epubItem.size.longValue() + allocated + reserve < Runtime.getRuntime().maxMemory();
        }

        return Runtime.getRuntime().freeMemory() > epubItem.size.longValue() * 1.1;
    }

    public final void pauseDownloadQueue() {
        // The flag and its preference are set first, so that processDownloadQueue and
        // queueDownload treat the queue as paused while the manager is torn down.
        this.downloadQueuePaused = true;
        AppUtils.initPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = AppUtils.preferences.edit();
        editor.putBoolean("downloadQueuePaused", true);
        editor.apply();
        // Pending downloads are dropped, the queue's callbacks are cleared and the notification
        // with id 4877545 is cancelled.
        PartDownloadManager controller = this.downloadManager;
        ((HashMap) controller.pendingDownloads).clear();
        ((CloudSyncHelper) controller.downloadQueue).clearCallbacks();
        ActivationStore.cancelNotification((Context) controller.context, (NotificationManager) controller.notificationManager, 4877545);
        PartDownloadManager oldController = this.downloadManager;
        CloudSyncHelper requestQueue = (CloudSyncHelper) oldController.downloadQueue;
        // The request queue is shut down in steps: its OAuth service reference is dropped, its
        // dispatchers are told to quit, each slot of the dispatcher array is nulled, and the queue
        // is detached from the old manager.
        if (requestQueue != null) {
            requestQueue.clearCallbacks();
            if (requestQueue.oauthService != null) {
                requestQueue.oauthService = null;
            }

            if (requestQueue.context != null) {
                requestQueue.quitDispatchers();
                DownloadDispatcher[] dispatchers = (DownloadDispatcher[]) requestQueue.context;
                for (int i = 0; i < dispatchers.length; i++) {
                    dispatchers[i] = null;
                }

                requestQueue.context = null;
            }

            oldController.downloadQueue = null;
        }

        // The stopped controller is not reused; a fresh PartDownloadManager replaces it. Anything
        // still holding the old downloadManager has a controller whose request queue is null.
        this.downloadManager = new PartDownloadManager(this.serviceInstance, this, this.libraryDatabase, this.notificationManager);

        // Waits half a second before announcing the change. An interruption is ignored and the
        // broadcast still goes out.
        try {
            Thread.sleep(500L);
        } catch (Exception ignored) {
        }

        // Screens listening for DownloadsPausedChangeEvent refresh their paused state.
        // resumeDownloadQueue sends the same action.
        this.getApplicationContext().sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.DownloadsPausedChangeEvent"));
    }

    /**
     * Sets currentMediaId, stamps modifiedAt with the current time and stores it as lastPlayedDate
     * through IsoDateUtils.formatDate, the format findResumableMedia compares against. When
     * sendUpdate is true, the title and the player's now-playing text go to
     * ImportTask.putDataLayer; without a player the text is an empty string. Any failure,
     * including a null media argument, is logged under 1123 and not shown.
     */
    public final void markPlayed(MediaNugget media, boolean sendUpdate) {
        try {
            this.currentMediaId = media.sequence;
            media.modifiedAt = new Date();
            MediaDatabase database = this.libraryDatabase;
            synchronized (database) {
                // The update runs under the database lock, so it cannot interleave with the other
                // locked queries in this class.
                database.updateMediaField(media.sequence, "lastPlayedDate", IsoDateUtils.formatDate(media.modifiedAt));
            }

            if (sendUpdate) {
                AudioPlayer player = this.mediaPlayer;
                ImportTask.putDataLayer(media, player != null ? player.getNowPlayingTitle() : "");
            }

            ActivationStore.broadcastMediaChanged(this.serviceInstance);
        } catch (Throwable e) {
            AppUtils.logError(1123, e);
        }

    }

    /**
     * Does nothing when there is no player; otherwise pause2 receives TRUE.
     */
    public final void pausePlayback() {
        AudioPlayer player = this.mediaPlayer;
        if (player != null) {
            player.pause2(Boolean.TRUE);
        }

    }

    // Finds a title that has been mostly completed and was last played more than 72 hours ago.
    public final MediaNugget findResumableMedia() {
        // Rows are read under the database lock. The progress checks, which load bookmarks and
        // parts, run after the lock is released.
        MediaDatabase database = this.libraryDatabase;
        ArrayList resumable;
        synchronized (database) {
            resumable = new ArrayList<>();
            Cursor cursor = null;
            try {
                database.openWritableDatabase();
                String[] args = new String[2];
                Calendar calendar = Calendar.getInstance();
                // The first argument is the time 72 hours ago, so a title last played Monday noon
                // qualifies from Thursday noon onward. The second argument is now, which keeps
                // only titles whose expirationDate is still ahead.
                calendar.add(Calendar.HOUR, -72);
                args[0] = IsoDateUtils.formatDate(calendar.getTime());
                args[1] = IsoDateUtils.formatDate(new Date());
                // Both cutoffs use IsoDateUtils.formatDate, the same formatter markPlayed stores
                // lastPlayedDate with. Results come latest expiration first, and the first
                // qualifying title is returned.
                cursor = database.queryMedia("lastPlayedDate < ? AND expirationDate > ? AND deletedDate is null",
                        "expirationDate DESC", args);
                // Query and read errors are swallowed, so whatever rows were read before the error
                // are still checked.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        resumable.add(database.readMedia(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception ignored) {
            } finally {
                MediaDatabase.closeQuietly(cursor);
            }
        }

        // Audiobooks need more than 95% progress and eBooks more than 90%, and canReturn must also
        // allow the return; other kinds never qualify. An eBook at 92% is returned, an audiobook
        // at 92% is not.
        for (MediaNugget media : (ArrayList<MediaNugget>) resumable) {
            float pctComplete = this.computeProgress(this.loadBookmark(media.sequence));
            MediaType mediaType = media.kind;
            if ((mediaType == MediaType.Audiobook && pctComplete > 95.0F || mediaType == MediaType.eBook && pctComplete > 90.0F)
                    && media.canReturn(this.serviceInstance)) {
                return media;
            }
        }

        return null;
    }

    /**
     * Starts only the first queued part, and only while the queue is not paused. Otherwise, when
     * stopIfIdle is true, the service may stop itself. startDownload calls this with true to move
     * on after a part leaves the queue.
     */
    public final void processDownloadQueue(boolean stopIfIdle) {
        try {
            ArrayList partIds = this.libraryDatabase.listPartIds();
            if (partIds.size() > 0 && !this.downloadQueuePaused) {
                this.startDownload((Integer) partIds.get(0));
            } else if (stopIfIdle) {
                this.stopIfIdle();
            }
        } catch (Exception e) {
            // Failures are logged and shown under error 1048.
            AppUtils.logError(1048, e);
            String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_startDownload);
            ActivationStore.showError(this, errorMsg, e, 1048);
        }

    }

    /**
     * Returns the latest bookmark for the title, which computeProgress and findResumableMedia turn
     * into a percentage. On failure it logs code 1007, shows the localized error and returns null.
     * The other load methods below follow the same log, show and fallback pattern, each with its
     * own code.
     */
    public final BookmarkNugget loadBookmark(int mediaId) {
        BookmarkNugget bookmark;

        try {
            bookmark = this.libraryDatabase.findLastBookmarkForMedia(mediaId);
        } catch (Exception e) {
            AppUtils.logError(1007, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getBookmark);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1007);
            bookmark = null;
        }

        return bookmark;
    }

    /**
     * Returns null after logging and showing code 1011. onStartCommand treats that null as nothing
     * to play.
     */
    public final MediaNugget loadMedia(int mediaId) {
        try {
            return this.libraryDatabase.findMediaById(mediaId);
        } catch (Exception e) {
            AppUtils.logError(1011, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getMedia);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1011);
            return null;
        }
    }

    /**
     * Queues one cloud sync message, code 43053461, on mainHandler, with the action in arg1 and
     * the optional media in obj. While one is pending, a later non-immediate call is dropped, so
     * several bookmark saves within a minute produce a single sync that uses the first call's
     * arguments. An immediate call removes the pending message and posts a new one with a 100 ms
     * delay instead of 60 s.
     */
    public final void scheduleUpdate(MediaNugget media, int actionType, boolean immediate) {
        if (OmcApplication.instance.hasAccessToken()) {
            // With an access token but cloud sync off, only action 88734678 still schedules. Every
            // other action just reports sync finished, so listeners stop waiting.
            if (!this.cloudEnabled && actionType != 88734678) {
                try {
                    ActivationStore.broadcastSyncFinished(this.serviceInstance, this.isPlayerPlaying());
                } catch (Throwable ignored) {
                }
            } else {
                if (immediate) {
                    mainHandler.removeMessages(43053461);
                }

                if (!mainHandler.hasMessages(43053461)) {
                    Message msg = new Message();
                    msg.what = 43053461;
                    msg.arg1 = actionType;
                    msg.arg2 = 0;
                    if (media != null) {
                        msg.obj = media;
                    }

                    mainHandler.sendMessageDelayed(msg, immediate ? 100L : 60000L);
                }
            }
        } else if (actionType != 88734676) {
            try {
                ActivationStore.broadcastSyncFinished(this.serviceInstance, this.isPlayerPlaying());
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * Passes the string to searchMediaByTitle and returns its list, or null after showing error
     * 1136.
     */
    public final ArrayList findMediaByUrl(String url) {
        try {
            return this.libraryDatabase.searchMediaByTitle(url);
        } catch (Exception e) {
            AppUtils.logError(1136, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getMedia);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1136);
            return null;
        }
    }

    /**
     * Returns the stored description text, or null after showing error 1012.
     */
    public final String loadMediaDescription(int mediaId) {
        try {
            return this.libraryDatabase.getMediaDescription(mediaId);
        } catch (Exception e) {
            AppUtils.logError(1012, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getMediaDescription);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1012);
            return null;
        }
    }

    /**
     * The service stops only when no screen is visible or bound, nothing is playing, and the queue
     * is empty or paused; a paused queue with three parts left still lets it stop. Errors are
     * swallowed and the service stays up.
     */
    public final void stopIfIdle() {
        try {
            if (!this.activityVisible && !this.serviceBound && !this.isPlayerPlaying()
                    && (this.countDownloadQueue() == 0 || this.downloadQueuePaused)) {
                this.stopSelf();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Passes both arguments to sumPartLength. getElapsedSeconds makes the same call with order
     * minus one to total the parts before the current one. Returns 0 after showing error 1014.
     */
    public final int getPartDuration(int mediaId, int partIndex) {
        int partDuration;

        try {
            partDuration = this.libraryDatabase.sumPartLength(mediaId, partIndex);
        } catch (Exception e) {
            AppUtils.logError(1014, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getMediaDuration);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1014);
            partDuration = 0;
        }

        return partDuration;
    }

    /**
     * When a title has no plain bookmarks, each of its parts is migrated with
     * MediaFileUtils.migratePart and the bookmarks are read again, so anything the migration
     * writes is in the result. Migration errors are ignored so the second read still happens.
     */
    public final ArrayList loadMarkers(int mediaId) {
        try {
            ArrayList markers = this.libraryDatabase.listPlainBookmarks(mediaId);
            if (markers.size() == 0) {
                ArrayList parts = this.libraryDatabase.listPartsForMedia(mediaId);
                MediaDatabase db = this.libraryDatabase;
                try {
                    if (parts.size() > 0) {
                        db.getRightsForMedia(mediaId);
                        for (PartNugget part : (ArrayList<PartNugget>) parts) {
                            MediaFileUtils.migratePart(part, db);
                        }
                    }
                } catch (Throwable ignored) {
                }

                markers = this.libraryDatabase.listPlainBookmarks(mediaId);
            }

            return markers;
        } catch (Exception e) {
            AppUtils.logError(1017, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getMediaMarkers);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1017);
            return null;
        }
    }

    /**
     * Bookmarks of a single part; previousMarker uses this to jump to the last marker of the
     * previous part. Returns null after error 1018.
     */
    public final ArrayList loadMarkerList(int partId) {
        ArrayList markers;

        try {
            markers = this.libraryDatabase.listBookmarksForPart(partId);
        } catch (Exception e) {
            AppUtils.logError(1018, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getMediaMarkers);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1018);
            markers = null;
        }

        return markers;
    }

    /**
     * The stored record is completed with a codec from getPartFileState, keyed by partNumber and
     * the file path in partHash. codec carries the status values this class writes elsewhere: 4
     * when a part is queued or started, 3 after it is dequeued or its file is deleted.
     */
    public final PartNugget loadPart(int partId) {
        try {
            PartNugget part = this.libraryDatabase.findPartById(partId);
            part.codec = this.libraryDatabase.getPartFileState(part.partNumber, part.partHash);
            return part;
        } catch (Exception e) {
            AppUtils.logError(1019, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getPart);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1019);
            return null;
        }
    }

    /**
     * Applies the same codec refresh as loadPart to each part of the title; returns null after
     * error 1021.
     */
    public final ArrayList loadParts(int mediaId) {
        try {
            ArrayList parts = this.libraryDatabase.listPartsForMedia(mediaId);
            for (PartNugget part : (ArrayList<PartNugget>) parts) {
                part.codec = this.libraryDatabase.getPartFileState(part.partNumber, part.partHash);
            }

            return parts;
        } catch (Exception e) {
            AppUtils.logError(1021, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getParts);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1021);
            return null;
        }
    }

    public final RightsNugget loadRights(int mediaId) {
        try {
            return this.libraryDatabase.getRightsForMedia(mediaId);
        } catch (Exception e) {
            AppUtils.logError(1032, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getRights);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1032);
            return null;
        }
    }

    /**
     * A source without a banner path gets one built from downloadPath, so setupStorage must have
     * run for the path to point into the banners folder. The built path is set only on the
     * returned object; this method does not save it.
     */
    public final SourceNugget loadSource(int sourceId) {
        try {
            SourceNugget source = this.libraryDatabase.findSourceForMedia(sourceId);
            String bannerPath = source.bannerPath;
            if (bannerPath == null || bannerPath.length() == 0) {
                source.bannerPath = MediaImportHelper.buildSourceFileName(source, this.downloadPath);
            }

            return source;
        } catch (Exception e) {
            AppUtils.logError(1021, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getSource);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1021);
            return null;
        }
    }

    /**
     * Counts displayed sources. -1 means the count failed, and getCounts then leaves the libraries
     * entry out.
     */
    public final int countMedia() {
        int sourceCount = -1;

        try {
            sourceCount = this.libraryDatabase.countDisplayedSources();
        } catch (Throwable ignored) {
        }

        return sourceCount;
    }

    // The drawer's counts: shown libraries, parts in the download queue and, when asked, titles in
    // the history. A count that can't be read is left out.
    public final Map<ScreenType, Integer> getCounts(boolean withHistory) {
        Map<ScreenType, Integer> counts = new HashMap<>();
        int sources = this.countMedia();
        if (sources >= 0) {
            counts.put(ScreenType.ManageLibraries, sources);
        }
        // The Files entry is always present, because countDownloadQueue itself reports 0 after an
        // error.
        counts.put(ScreenType.Files, this.countDownloadQueue());
        if (withHistory) {
            try {
                counts.put(ScreenType.History, this.libraryDatabase.countHistoryMedia());
            } catch (Exception ignored) {
            }
        }
        return counts;
    }

    /**
     * recentOnly takes the recent list and ignores sortOrder. On failure an empty list is returned
     * rather than null, unlike most loaders here.
     */
    public final ArrayList getAllMedia(String sortOrder, boolean recentOnly) {
        try {
            if (recentOnly) {
                return this.libraryDatabase.listRecentMedia();
            }

            return this.libraryDatabase.listMediaBySort(sortOrder, false);
        } catch (Exception e) {
            AppUtils.logError(1006, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getAllMedia);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1006);
            return new ArrayList<>();
        }
    }

    /**
     * Lists website sources, including OCP ones when includeOcp is true; returns null after error
     * 1072.
     */
    public final ArrayList getAllMediaList(boolean includeOcp) {
        ArrayList sources;

        try {
            sources = this.libraryDatabase.listWebsiteSources(includeOcp);
        } catch (Exception e) {
            AppUtils.logError(1072, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getSources);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1072);
            sources = null;
        }

        return sources;
    }

    /**
     * Nothing happens if storage cannot be prepared. importInProgress is set inside the try, so
     * the finally block clears it on every exit. Each exception type maps to its own code and
     * message. With notify true, an ErrorDetailsException opens its detail dialog; otherwise a
     * generic read error is shown.
     */
    public final void importOdm(String filePath, boolean notify) {
        if (this.setupStorage()) {
            try {
                this.importInProgress = true;
                Media media = MediaImportHelper.loadMediaFromXml(this, filePath, this.clientId, this.libraryDatabase, this.storageRoot, this.downloadPath);

                // Streaming titles have nothing to download: their stored expiry is reconciled,
                // each part is migrated and the download-complete notice is shown at once. Other
                // kinds go to autoDownloadParts.
                if (media.kind.equals(MediaType.VideoStreaming)) {
                    Date expirationDate = media.expiresAt;
                    if (expirationDate != null) {
                        Date rightsExpiration = media.rights.expirationDate;
                        // updateStreamExpiration is called only when both dates exist and differ.
                        if (rightsExpiration != null && !expirationDate.equals(rightsExpiration)) {
                            this.updateStreamExpiration(media, IsoDateUtils.formatDate(media.expiresAt));
                        }
                    }

                    for (PartNugget part : (ArrayList<PartNugget>) this.loadParts(media.sequence)) {
                        this.getApplicationContext();
                        MediaFileUtils.migratePart(part, this.libraryDatabase);
                    }

                    ActivationStore.showDownloadComplete(this.getApplicationContext(), media.sequence, media.title, null, media.kind);
                } else {
                    this.autoDownloadParts(this.getApplicationContext(), media.sequence);
                }

                this.getApplicationContext();
                ImportTask.putDataLayer(this.libraryDatabase.findMediaById(media.sequence), null);
                // With cloud sync on, an immediate sync is scheduled and the title's source is
                // pushed. Sync errors are swallowed, so they cannot fail the import.
                if (OmcApplication.instance.hasAccessToken() && this.cloudEnabled) {
                    try {
                        this.scheduleUpdate(null, 88734674, true);
                        this.syncSource(media.source);
                    } catch (Throwable ignored) {
                    }
                }

                // Screens and widgets are refreshed after the database work. Leftover temp files
                // are then removed and the TitleDownloaded milestone is advanced; a milestone
                // failure is ignored.
                ActivationStore.broadcastMediaChanged(this);
                ActivationStore.updateWidgets(this, -1, -1, -1.0F, this.isPlayerPlaying());
                MediaFileUtils.cleanupTempFiles(this.getApplicationContext());

                try {
                    OmcApplication.instance.advanceMilestone(AppEvent.TitleDownloaded);
                } catch (Throwable ignored) {
                }
            } catch (ErrorDetailsException e) {
                if (notify) {
                    ActivationStore.showErrorDetails(this, e);
                } else {
                    String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_readOdm);
                    ActivationStore.showError(this, errorMsg, new Exception(e.errorDetails), 1056);
                }
            } catch (MediaException e) {
                AppUtils.logError(1056, e);
                String errorMsg = notify ? this.getApplicationContext().getResources().getString(R.string.error_addMedia) : this.getApplicationContext().getResources().getString(R.string.error_readOdm) + " " + this.getApplicationContext().getResources().getString(R.string.error_retry);
                ActivationStore.showError(this, errorMsg, e, 1056);
            } catch (LicenseException e) {
                AppUtils.logError(1057, e);
                String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_license);
                ActivationStore.showError(this, errorMsg, e, 1057);
            } catch (UnknownHostException e) {
                AppUtils.logError(1058, e);
                // networkConnected is the cached value from the last check and is not read again
                // here. When it is false, the no-connection message is shown without the
                // exception; otherwise the lookup failure is reported as a license error.
                if (!this.networkConnected) {
                    String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_no_connection);
                    ActivationStore.showError(this, errorMsg, null, 1058);
                } else {
                    String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_license);
                    ActivationStore.showError(this, errorMsg, e, 1058);
                }
            } catch (UnsupportedFormatException e) {
                // The exception's own message is shown as it is.
                AppUtils.logError(1059, e);
                ActivationStore.showMessage(this, e.getMessage(), true);
            } catch (Exception e) {
                AppUtils.logError(1033, e);
                String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_addMedia);
                ActivationStore.showError(this, errorMsg, e, 1033);
            } finally {
                this.importInProgress = false;
            }
        }

    }

    /**
     * Requires a non-empty path and prepared storage. A null result from importEpubFile returns
     * early with no message, and the finally block still clears importInProgress. The completion
     * notice is shown only when the user's download-complete setting allows it.
     */
    public final void importEpub(String filePath, boolean notify) {
        if (filePath != null && filePath.length() > 0 && this.setupStorage()) {
            this.importInProgress = true;
            try {
                Media media = MediaImportHelper.importEpubFile(this.getApplicationContext(), this.libraryDatabase, this.storageRoot, filePath, null, null);
                if (media == null) {
                    return;
                }

                this.getApplicationContext();
                ImportTask.putDataLayer(this.libraryDatabase.findMediaById(media.sequence), null);
                if (OmcApplication.instance.hasAccessToken() && this.cloudEnabled) {
                    try {
                        this.scheduleUpdate(null, 88734674, true);
                        this.syncSource(media.source);
                    } catch (Throwable ignored) {
                    }
                }

                ActivationStore.broadcastMediaChanged(this);
                ActivationStore.updateWidgets(this, -1, -1, -1.0F, this.isPlayerPlaying());
                if (AppUtils.getNotifyDownloadComplete(this)) {
                    ActivationStore.showDownloadComplete(this.getApplicationContext(), media.sequence, media.title, null, media.kind);
                }

                MediaFileUtils.cleanupTempFiles(this.getApplicationContext());

                try {
                    OmcApplication.instance.advanceMilestone(AppEvent.TitleDownloaded);
                } catch (Throwable ignored) {
                }
            } catch (ErrorDetailsException e) {
                if (notify) {
                    ActivationStore.showErrorDetails(this.getApplicationContext(), e);
                } else {
                    String errorMsg = this.getApplicationContext().getString(R.string.error_importingEPUB);
                    ActivationStore.showError(this.getApplicationContext(), errorMsg, new Exception(e.errorDetails), 1068);
                }
            } catch (Exception e) {
                AppUtils.logError(1068, e);
                String errorMsg = this.getApplicationContext().getString(R.string.error_importingEPUB);
                ActivationStore.showError(this.getApplicationContext(), errorMsg, e, 1068);
            } finally {
                this.importInProgress = false;
            }
        }

    }

    /**
     * Unlike the other imports, importInProgress is set before the storage check, so the finally
     * block also clears it when storage fails. The text read from the file is kept in acsmContent
     * so that an IllegalArgumentException handler can log it.
     */
    public final void importAcsm(String filePath, boolean notify) {
        String acsmContent = "";
        this.importInProgress = true;

        try {
            if (!this.setupStorage()) {
                return;
            }

            Context context = this.getApplicationContext();
            acsmContent = AcsmReader.readFile(context, filePath);
            String deviceData = ActivationStore.getDeviceInfo(this, true);
            String adobeId = AppUtils.getAdobeId(context);
            String storedClientId = AppUtils.getAdobeClientId(context);
            // An ACSM import needs an Adobe id. Without one, a message is shown and nothing is
            // fetched.
            if (adobeId == null || adobeId.length() == 0) {
                String errorMsg = context.getString(R.string.error_importingACSM);
                ActivationStore.showMessage(context, errorMsg, true);
                return;
            }

            // The key store is loaded once and then reused by later imports, returns and syncs.
            if (this.licenseState == null) {
                this.licenseState = ActivationStore.loadKeyStore(this);
            }

            // A stored Adobe client id is preferred; the service's own clientId is used only when
            // none is stored.
            Media media = AdeptUtils.buildMedia(context, deviceData, storedClientId == null ? this.clientId.toString() : storedClientId, this.licenseState, acsmContent, this.libraryDatabase, this.storageRoot, this.downloadPath);
            String reserveId = media.identifier;
            // A result without an identifier ends the import quietly.
            if (reserveId == null) {
                return;
            }

            // When the title equals the identifier, or no checksum is present, the first part's
            // file is imported as an EPUB using this media record and the key store.
            if (media.title.equals(reserveId) || media.checksum == null) {
                MediaImportHelper.importEpubFile(context, this.libraryDatabase, this.storageRoot, ((PartNugget) media.parts.get(0)).partFileName, media, this.licenseState);
            }

            // Two files are fetched into the title folder: checksum to folder plus fileName, and
            // thumbnailUrl to folder plus series. The two calls differ only in their last
            // argument.
            MediaUtils.downloadFile(media.checksum, media.folder + media.fileName, false);
            MediaUtils.downloadFile(media.thumbnailUrl, media.folder + media.series, true);
            this.getApplicationContext();
            ImportTask.putDataLayer(this.libraryDatabase.findMediaById(media.sequence), null);
            this.autoDownloadParts(context, media.sequence);
            if (OmcApplication.instance.hasAccessToken() && this.cloudEnabled) {
                try {
                    this.scheduleUpdate(null, 88734674, true);
                    this.syncSource(media.source);
                } catch (Throwable ignored) {
                }
            }

            ActivationStore.broadcastMediaChanged(this);
            ActivationStore.updateWidgets(this, -1, -1, -1.0F, this.isPlayerPlaying());
            MediaFileUtils.cleanupTempFiles(context);

            try {
                OmcApplication.instance.advanceMilestone(AppEvent.TitleDownloaded);
            } catch (Throwable ignored) {
            }
        } catch (ErrorDetailsException e) {
            if (notify) {
                ActivationStore.showErrorDetails(this.getApplicationContext(), e);
            } else {
                AppUtils.logError(1069, e);
                String errorMsg = this.getApplicationContext().getString(R.string.error_importingACSM);
                ActivationStore.showError(this.getApplicationContext(), errorMsg, new Exception(e.errorDetails), 1069);
            }
        } catch (UnsupportedFormatException e) {
            AppUtils.logError(1059, e);
            ActivationStore.showMessage(this, e.getMessage(), true);
        } catch (IllegalArgumentException e) {
            AppUtils.logError(1069, e);
            AppUtils.logInformation(acsmContent);
            String errorMsg = this.getApplicationContext().getString(R.string.error_importingACSM);
            ActivationStore.showError(this.getApplicationContext(), errorMsg, e, 1069);
        } catch (AdeptException e) {
            AppUtils.logError(e.errorCode, e);
            ActivationStore.showError(this.getApplicationContext(), "", e, 1069);
        } catch (Exception e) {
            AppUtils.logError(1069, e);
            String errorMsg = this.getApplicationContext().getString(R.string.error_importingACSM);
            ActivationStore.showError(this.getApplicationContext(), errorMsg, e, 1069);
        } finally {
            this.importInProgress = false;
        }

    }

    /**
     * Deactivates this device. It drops the cached activation data, deletes the activation and
     * device files, resets activation state, refreshes widgets and listeners, and clears
     * OmcActivity.openMediaId. Accounts with a token then post deactivation JSON carrying
     * StorageCrypto.sha1Utf16Hex of the device info. Adept errors show their own message and code;
     * anything else is only logged under 1111.
     */
    public final void clearSession() {
        try {
            if (this.licenseState == null) {
                this.licenseState = ActivationStore.loadKeyStore(this.serviceInstance);
            }

            KeyStoreManager keyStore = this.licenseState;
            if (keyStore != null) {
                if (keyStore.activationData != null) {
                    keyStore.activationData = null;
                }

                File activationFile = keyStore.activationFile;
                if (activationFile != null) {
                    activationFile.delete();
                }

                File deviceFile = keyStore.deviceFile;
                if (deviceFile != null) {
                    deviceFile.delete();
                }
            }

            // The field is cleared even when no key store could be loaded, so the next user
            // reloads it.
            this.licenseState = null;
            NonceUtils.resetActivation(this.serviceInstance);
            ActivationStore.updateWidgets(this.serviceInstance, -1, -1, -1.0F, this.isPlayerPlaying());
            ActivationStore.broadcastActivationChanged(this.serviceInstance);
            OmcActivity.openMediaId = -1;
            if (OmcApplication.instance.hasAccessToken()) {
                this.postJsonToServer(CloudSyncHelper.buildDeactivationJson(StorageCrypto.sha1Utf16Hex(ActivationStore.getDeviceInfo(this.serviceInstance, false))));
            }
        } catch (AdeptException e) {
            ActivationStore.showError(this.serviceInstance, e.getMessage(), null, e.errorCode);
        } catch (Throwable e) {
            AppUtils.logError(1111, e);
        }

    }

    /**
     * Queues each part whose codec matches status 3, the value dequeueDownload and deletePartFile
     * leave behind, while the autoDownload preference (true by default) is on. Errors are
     * swallowed, so an import still completes when queuing fails.
     */
    public final void autoDownloadParts(Context context, int mediaId) {
        try {
            ArrayList parts = this.libraryDatabase.listPartsForMedia(mediaId);
            AppUtils.initPreferences(context);
            if (AppUtils.preferences.getBoolean("autoDownload", true)) {
                for (PartNugget nugget : (ArrayList<PartNugget>) parts) {
                    if (StringUtils.matches(nugget.codec, 3)) {
                        this.queueDownload(nugget.partNumber);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * An id of -1 is ignored. A queue row is added only if the part has none, so repeated calls
     * don't duplicate it; the part is then marked 4 and its status broadcast. A paused queue is
     * resumed, which starts every queued part; otherwise only this part starts.
     */
    public final void queueDownload(int partId) {
        if (partId != -1) {
            try {
                if (!this.setupStorage()) {
                    return;
                }

                if (!this.libraryDatabase.hasDownloadForPart(partId)) {
                    PartNugget part = this.libraryDatabase.findPartById(partId);
                    this.libraryDatabase.queueDownload(part.startIndex, partId);
                    part.codec = 4;
                    ActivationStore.broadcastPartStatus(this, part);
                }

                if (this.downloadQueuePaused) {
                    this.resumeDownloadQueue();
                } else {
                    this.startDownload(partId);
                }
            } catch (Exception e) {
                AppUtils.logError(1045, e);
                String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_queueDownload);
                ActivationStore.showError(this, errorMsg, e, 1045);
            }

        }
    }

    /**
     * Does nothing when the queue is already running. A start error for one part is swallowed, so
     * the remaining parts and the broadcast still go ahead.
     */
    public final void resumeDownloadQueue() {
        if (this.downloadQueuePaused) {
            this.downloadQueuePaused = false;
            AppUtils.initPreferences(this.getApplicationContext());
            SharedPreferences.Editor editor = AppUtils.preferences.edit();
            editor.putBoolean("downloadQueuePaused", false);
            editor.apply();

            try {
                for (Integer partId : (ArrayList<Integer>) this.libraryDatabase.listPartIds()) {
                    this.startDownload(partId);
                }
            } catch (Throwable ignored) {
            }

            this.getApplicationContext().sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.DownloadsPausedChangeEvent"));
        }
    }

    /**
     * An id of -1 is removed from the queue and the next part is tried. If the title is expired or
     * no longer authorized, its part leaves the queue and the queue moves on. On a metered network
     * with mobile data off, the whole queue pauses instead. Errors are shown under code 1047
     * without logging.
     */
    public final void startDownload(Integer partId) {
        Context context = this.getApplicationContext();
        if (partId.intValue() == -1) {
            this.dequeueDownload(partId, false);
            this.processDownloadQueue(true);
            return;
        }

        try {
            PartNugget part = this.libraryDatabase.findPartById(partId);
            MediaNugget queuedMedia = this.libraryDatabase.findMediaById(part.startIndex);
            String license = this.libraryDatabase.getLicense(part.startIndex);
            if (!queuedMedia.isExpired() && queuedMedia.isAuthorized(context)) {
                if (this.onMeteredNetwork && !AppUtils.getMobileData(context)) {
                    this.pauseDownloadQueue();
                    return;
                }

                // The part is marked 4 and announced before its folder is checked.
                part.codec = 4;
                ActivationStore.broadcastPartStatus(context, part);
                File mediaFolder = new File(queuedMedia.folder);
                // If the folder is missing and cannot be created, the queue pauses and the path is
                // reported under code 1063.
                if (!mediaFolder.exists() && !mediaFolder.mkdirs()) {
                    this.pauseDownloadQueue();
                    String errorMsg = context.getResources().getString(R.string.error_device_storage_write) + ": " + queuedMedia.folder;
                    AppUtils.logError(1063, new IOException());
                    ActivationStore.showError(this, errorMsg, null, 1063);
                } else {
                    MediaFileUtils.prepareMediaFolder(queuedMedia);
                    // The manager receives the title, the part and the stored license text, and
                    // does the transfer.
                    this.downloadManager.download(queuedMedia, part, license);
                }
            } else {
                this.dequeueDownload(partId, true);
                this.processDownloadQueue(true);
            }
        } catch (Exception e) {
            String errorMsg = context.getResources().getString(R.string.error_startDownload);
            ActivationStore.showError(this, errorMsg, e, 1047);
        }
    }

    /**
     * Removes the queue row, drops and cancels any active transfer for the part, deletes the part
     * file and its .tmp companion, and marks the part 3. Errors in the manager step are only
     * printed, so the file cleanup still runs. Notification 4877545 is cancelled when other
     * transfers remain in the map. The status broadcast is sent only when updateUi is true.
     */
    public final void dequeueDownload(int partId, boolean updateUi) {
        try {
            this.libraryDatabase.deleteDownloadForPart(partId);
            PartDownloadManager controller = this.downloadManager;
            HashMap activeDownloads = (HashMap) controller.pendingDownloads;
            try {
                activeDownloads.remove(Integer.valueOf(partId));
                controller.cancel(partId);
                if (activeDownloads.size() > 0) {
                    ActivationStore.cancelNotification((Context) controller.context, (NotificationManager) controller.notificationManager, 4877545);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PartNugget part = this.libraryDatabase.findPartById(partId);
            part.codec = 3;
            String filePath = part.partHash;
            if (filePath != null && filePath.length() > 0) {
                File dataFile = new File(part.partHash);
                if (dataFile.exists()) {
                    dataFile.delete();
                }

                File tempFile = new File(part.partHash + ".tmp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }

            if (updateUi) {
                ActivationStore.broadcastPartStatus(this, part);
            }
        } catch (Exception e) {
            AppUtils.logError(1039, e);
            String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_dequeueDownload);
            ActivationStore.showError(this, errorMsg, e, 1039);
        }

    }

    /**
     * A part with a null path is skipped entirely. Playback stops first when this part is the one
     * playing, found by comparing partNumber with getCurrentPartIndex, and currentMediaId is
     * cleared when the title matches. After the files are deleted, the part's bookmarks are
     * deleted and the record is saved with codec 3, bitrate 0 and an empty path. The broadcast
     * sits outside the try, so listeners hear about the part even after a failure.
     */
    public final void deletePartFile(PartNugget part, boolean updateUi) {
        if (part.partHash != null) {
            try {
                if (part.partNumber.intValue() == this.mediaPlayer.getCurrentPartIndex()) {
                    this.stopPlayback();
                }

                if (this.currentMediaId == part.startIndex.intValue()) {
                    this.currentMediaId = -1;
                }

                File dataFile = new File(part.partHash);
                if (dataFile.exists()) {
                    dataFile.delete();
                }

                File tempFile = new File(part.partHash + ".tmp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                this.libraryDatabase.deleteBookmarksForPart(part.partNumber);
                part.codec = 3;
                part.bitrate = 0;
                part.partHash = "";
                this.libraryDatabase.savePart(part);
            } catch (Exception e) {
                AppUtils.logError(1038, e);
                String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_deletePart);
                ActivationStore.showError(this, errorMsg, e, 1038);
            }

            if (updateUi) {
                ActivationStore.broadcastPartStatus(this, part);
            }

        }
    }

    /**
     * A null source is ignored. The cloud push needs notifyCloud, a token and cloud sync on. A
     * source flagged newlyAdded advances the LibraryAdded milestone each time it is saved with
     * that flag.
     */
    public final void saveSource(SourceNugget source, boolean sendUpdate, boolean notifyCloud) {
        if (source != null) {
            try {
                this.libraryDatabase.saveSource(source);
                if (notifyCloud && OmcApplication.instance.hasAccessToken() && this.cloudEnabled) {
                    this.syncSource(source);
                }

                if (sendUpdate) {
                    this.serviceInstance.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.SourceListChangeEvent"));
                }

                if (source.newlyAdded) {
                    ((OmcApplication) this.serviceInstance.getApplicationContext()).advanceMilestone(AppEvent.LibraryAdded);
                }
            } catch (Exception e) {
                AppUtils.logError(1073, e);
                String errorMsg = this.serviceInstance.getResources().getString(R.string.error_saveSource);
                ActivationStore.showError(this.serviceInstance, errorMsg, e, 1073);
            }

        }
    }

    /**
     * Needs a player with a current part. The User bookmark takes the current part's media id,
     * part id, order and title, plus the player's position. The toast shows the part title and the
     * elapsed time: a position of 125400 ms becomes 125 s and prints as +02:05.
     */
    public final void createBookmark() {
        BookmarkType bmType = BookmarkType.valueOf("User");
        Context context = this.getApplicationContext();
        AudioPlayer player = this.mediaPlayer;
        if (player != null && player.getCurrentPartIndex() > -1) {
            try {
                PartNugget part = this.libraryDatabase.findPartById(this.mediaPlayer.getCurrentPartIndex());
                BookmarkNugget bm = new BookmarkNugget();
                bm.type = bmType;
                bm.mediaId = part.startIndex;
                bm.partId = part.partNumber;
                bm.partNumber = part.order;
                bm.position = this.mediaPlayer.getCurrentPosition();
                bm.partTitle = part.partTitle;
                this.libraryDatabase.saveBookmark(bm);
                ActivationStore.showMessage(context, context.getResources().getText(R.string.bookmark_created).toString() + " " + bm.partTitle + " +" + DateUtils.formatElapsedTime((long) (bm.position / 1000.0F)), false);
                this.getApplicationContext().sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.BookmarkCreatedEvent"));
            } catch (Exception e) {
                AppUtils.logError(1035, e);
                String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_createBookmark);
                ActivationStore.showError(context, errorMsg, e, 1035);
            }
        }

    }

    /**
     * A new bookmark (id below 0) of any type but User takes the id of the latest stored bookmark
     * of its type for the title, with created set to now, so the save is made under that row's id.
     * synced is the inverse of syncCloud. Progress is recomputed and pushed after each save, and
     * the sync is scheduled with a 60 s delay so frequent saves share one message.
     */
    public final void saveBookmark(BookmarkNugget bookmark, boolean syncCloud, boolean notifyUi) {
        try {
            if (bookmark.id.intValue() < 0 && !bookmark.type.equals(BookmarkType.User)) {
                BookmarkNugget existing = this.libraryDatabase.findLastBookmark(bookmark.mediaId, bookmark.type);
                if (existing != null) {
                    bookmark.id = existing.id;
                    bookmark.created = new Date();
                }
            }

            bookmark.synced = !syncCloud;
            this.libraryDatabase.saveBookmark(bookmark);
            float pctComplete = this.computeProgress(bookmark);
            ImportTask.putDataLayerProgress(bookmark.mediaId, bookmark.mediaType, pctComplete);
            if (syncCloud) {
                this.scheduleUpdate(null, 88734676, false);
            }

            if (notifyUi) {
                ActivationStore.broadcastBookmarksChanged(this.serviceInstance);
            }
        } catch (Exception e) {
            AppUtils.logError(1030, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_saveBookmark);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1030);
        }

    }

    /**
     * Each expired title is deleted without its own broadcast, keeping history when the sync
     * history setting is above 0; one media-changed broadcast follows at the end. deleteMediaItem
     * pauses and resumes the queue once for every title.
     */
    public final void deleteExpiredMedia() {
        try {
            for (Integer mediaId : (ArrayList<Integer>) this.libraryDatabase.listExpiredMediaIds()) {
                this.deleteMediaItem(mediaId, AppUtils.getSyncHistorySetting(this).intValue() > 0, false);
            }

            ActivationStore.broadcastMediaChanged(this.getApplicationContext());
        } catch (Exception e) {
            AppUtils.logError(1036, e);
            String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_deleteExpiredMedia);
            ActivationStore.showError(this, errorMsg, e, 1036);
        }

    }

    /**
     * Returns a percentage, or 0 for a null bookmark, an unhandled type, or an error before the
     * final division. Type ordinal 0 sums part durations, ordinal 5 asks the EPUB, and ordinal 6
     * uses one part's count.
     */
    public final float computeProgress(BookmarkNugget bookmark) {
        float pctComplete = 0.0F;
        if (bookmark != null) {
            try {
                int ordinal = bookmark.mediaType.ordinal();
                float elapsed;
                if (ordinal != 0) {
                    // EPUB progress is used only when the first part's codec matches 2. The cached
                    // epubDocument is reused when its lastDepth equals the media id; otherwise a
                    // separate EpubBook is parsed from the part file. The value from
                    // computeBookmarkPercent is returned as it is, skipping the division below.
                    if (ordinal == 5) {
                        PartNugget part = (PartNugget) this.loadParts(bookmark.mediaId).get(0);
                        if (StringUtils.matches(part.codec, 2)) {
                            EpubBook epubToUse;
                            EpubBook current = this.epubDocument;
                            if (current != null && current.lastDepth == bookmark.mediaId.intValue()) {
                                epubToUse = this.epubDocument;
                            } else {
                                epubToUse = new EpubBook(new File(part.partHash), this.serviceInstance);
                                epubToUse.parseBook(this.serviceInstance, true);
                            }

                            pctComplete = MediaImportHelper.computeBookmarkPercent(epubToUse, bookmark);
                        }

                        return pctComplete;
                    }

                    if (ordinal != 6) {
                        return pctComplete;
                    }

                    // Single-part case: elapsed is the position in seconds and the part's count is
                    // the total. For example, 90000 ms in a count of 360 gives 25%.
                    PartNugget part = this.loadPart(bookmark.partId);
                    elapsed = bookmark.position / 1000.0F;
                    pctComplete = part.count.intValue();
                } else {
                    // Parts before the bookmark's 1-based partNumber add their full count to the
                    // elapsed time, and the bookmark's own part adds its position in seconds. With
                    // counts 600, 900 and 300 and a bookmark in part 2 at 450000 ms, elapsed is
                    // 1050 of 1800, about 58.3%.
                    ArrayList parts = this.libraryDatabase.listPartsForMedia(bookmark.mediaId);
                    float totalDuration = 0.0F;
                    float elapsedInPriorParts = 0.0F;

                    try {
                        for (int i = 0; i < parts.size(); i++) {
                            float partDuration = ((PartNugget) parts.get(i)).count;
                            totalDuration = totalDuration + partDuration;
                            if (i < bookmark.partNumber.intValue() - 1) {
                                elapsedInPriorParts = elapsedInPriorParts + partDuration;
                            } else if (i == bookmark.partNumber.intValue() - 1) {
                                elapsedInPriorParts = bookmark.position / 1000.0F + elapsedInPriorParts;
                            }
                        }

                        elapsed = elapsedInPriorParts;
                        pctComplete = totalDuration;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return pctComplete;
                    }
                }

                // This is float division, so a total of zero gives NaN or Infinity rather than an
                // exception.
                pctComplete = elapsed / pctComplete * 100.0F;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pctComplete;
    }

    /**
     * Uploads this device's activation with clientId, loading the key store first if needed. Every
     * error is swallowed.
     */
    public final void syncLibrary() {
        try {
            if (this.licenseState == null) {
                this.licenseState = ActivationStore.loadKeyStore(this.serviceInstance);
            }

            CloudSyncHelper.uploadActivation(this.serviceInstance, this, this.licenseState, this.clientId.toString());
        } catch (Throwable ignored) {
        }

    }

    /**
     * Runs BookmarkSyncTask on the shared thread pool with codes 88734676 and 99999113 and the
     * source. Nothing happens without a token or with cloud sync off.
     */
    public final void syncSource(SourceNugget source) {
        if (OmcApplication.instance.hasAccessToken() && this.cloudEnabled) {
            new BookmarkSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.serviceInstance, this, 88734676, 99999113, source);
        }

    }

    /**
     * Applies the boost through setVolume, announces VolumeBoostChange, and reports player status
     * with a boost flag that is true only above 1.0.
     */
    public final void setVolumeBoost(float boostLevel) {
        AudioPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setVolume(boostLevel);
            this.getApplicationContext().sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.VolumeBoostChange"));
            this.getApplicationContext();
            ImportTask.sendPlayerStatus(this.mediaPlayer.getBookmarkId(), this.mediaPlayer.isPlaying(), boostLevel > 1.0F, this.mediaPlayer.getPlaybackSpeed());
        }

    }

    /**
     * The speed goes to setPitch. The status report takes its boost flag from getPlayerType() > 1
     * and its speed from getPlaybackSpeed.
     */
    public final void setPlaybackSpeed(float speed) {
        AudioPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setPitch(speed);
            this.getApplicationContext();
            ImportTask.sendPlayerStatus(this.mediaPlayer.getBookmarkId(), this.mediaPlayer.isPlaying(), this.mediaPlayer.getPlayerType() > 1, this.mediaPlayer.getPlaybackSpeed());
        }

    }

    /**
     * Opens the title's EPUB unless the cached one already has lastDepth equal to mediaId, closing
     * the previous zip first. Returns the number of spine entries, or -1 after error 3006.
     */
    public final int getEpubSpineCount(int mediaId) {
        int itemCount;
        try {
            EpubBook current = this.epubDocument;
            if (current == null || current.lastDepth != mediaId) {
                if (current != null) {
                    current.closeZipFile();
                }

                this.epubDocument = MediaImportHelper.openEpubForMedia(this.serviceInstance, mediaId, this.libraryDatabase, this.licenseState);
            }

            itemCount = this.epubDocument.spineIds.size();
        } catch (Exception e) {
            AppUtils.logError(3006, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_epub_spineCount);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 3006);
            itemCount = -1;
        }

        return itemCount;
    }

    /**
     * Makes sure the title's EPUB is open in the same way, then maps a table-of-contents entry to
     * its position in spineIds.
     */
    public final int getEpubSpineIndex(int mediaId, NavPoint navPoint) {
        int spineIndex = 0;

        try {
            EpubBook current = this.epubDocument;
            if (current == null || current.lastDepth != mediaId) {
                if (current != null) {
                    current.closeZipFile();
                }

                this.epubDocument = MediaImportHelper.openEpubForMedia(this.serviceInstance, mediaId, this.libraryDatabase, this.licenseState);
            }

            EpubBook book = this.epubDocument;
            if (book != null && navPoint != null) {
                String href = navPoint.id;
                SpineItem spine;
                if (href != null) {
                    spine = book.findItemById(href);
                } else {
                    spine = null;
                }

                // The nav point id is tried as an item id first, then its contentSrc as a path. A miss or any error
                // returns 0, the first spine entry.
                if (spine == null) {
                    spine = this.epubDocument.findItem(navPoint.contentSrc);
                }

                // Linear scan over spineIds: the first equal id gives the index, so the third
                // spine entry returns 2.
                if (spine.id != null) {
                    for (int i = 0; i < this.epubDocument.spineIds.size(); i++) {
                        if (spine.id.equals(this.epubDocument.spineIds.get(i))) {
                            return i;
                        }
                    }

                    return spineIndex;
                }
            }
        } catch (Exception e) {
            AppUtils.logError(3005, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_epub_spineIndex);
            // The exception is logged but not attached to the error that is shown, unlike the
            // neighbouring EPUB methods.
            ActivationStore.showError(this.serviceInstance, errorMsg, null, 3005);
        }

        return spineIndex;
    }

    /**
     * Returns the cached book's own navPoints list, so callers share it with the open book.
     * Returns null when no book opens or after error 3004.
     */
    public final ArrayList getEpubToc(int mediaId) {
        ArrayList tocItems = null;

        try {
            EpubBook current = this.epubDocument;
            if (current == null || current.lastDepth != mediaId) {
                if (current != null) {
                    current.closeZipFile();
                }

                this.epubDocument = MediaImportHelper.openEpubForMedia(this.serviceInstance, mediaId, this.libraryDatabase, this.licenseState);
            }

            EpubBook book = this.epubDocument;
            if (book != null) {
                tocItems = book.navPoints;
            }
        } catch (Exception e) {
            AppUtils.logError(3004, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_epub_toc);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 3004);
        }

        return tocItems;
    }

    /**
     * Loads the content a bookmark points at. Zip errors get an EPUB-specific dialog tied to the
     * media id; other failures show 3001. Both cases return null.
     */
    public final EpubContentItem loadEpubContent(BookmarkNugget bookmark) {
        EpubContentItem content = null;
        try {
            content = this.loadEpubItem(bookmark.mediaId, bookmark, null, -1);
        } catch (ZipException e) {
            AppUtils.logError(3016, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_epubZipError);
            ActivationStore.showEpubError(this.serviceInstance, errorMsg, e, bookmark.mediaId);
        } catch (Exception e) {
            AppUtils.logError(3001, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_epub_open);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 3001);
        }

        return content;
    }

    /**
     * Builds the page to show for a title: it opens or reuses the EPUB, picks a spine item, and
     * returns its text or Base64 image data, or a built-in error page when nothing could be read.
     * Returns null when a protected title has no Adobe id or no book could be opened. It throws,
     * so loadEpubContent handles its errors.
     */
    public final EpubContentItem loadEpubItem(int mediaId, BookmarkNugget bookmark, NavPoint navPoint, int spineIndex) throws Exception {
        Context context = this.getApplicationContext();
        AudioPlayer player = this.mediaPlayer;
        if (player != null && player.getCurrentPartIndex() > -1) {
            this.stopPlayback();
        }

        MediaNugget media = this.libraryDatabase.findMediaById(mediaId);
        boolean setPlayed;
        // The data layer is updated only when the title changes. Reopening the same book still
        // refreshes lastPlayedDate through markPlayed.
        if (this.currentMediaId != mediaId && media != null) {
            this.currentMediaId = mediaId;
            setPlayed = true;
        } else {
            setPlayed = false;
        }

        this.markPlayed(media, setPlayed);
        // Titles whose state matches 5 need an Adobe id. Without one, the invalid-title message is
        // shown and null is returned.
        boolean isDrm = StringUtils.matches(media.state, 5);
        EpubContentItem epubContent = null;
        SpineItem spineItem = null;
        if (isDrm && AppUtils.getAdobeId(context) == null) {
            ActivationStore.showMessage(context, context.getString(R.string.dialog_invalid_title), true);
            return null;
        }

        // The first part's partHash is the book's file path. Unlike the spine and TOC methods, the
        // cache check here compares absolute file paths rather than lastDepth.
        File epubFile = new File(((PartNugget) this.libraryDatabase.listPartsForMedia(Integer.valueOf(mediaId)).get(0)).partHash);
        EpubBook current = this.epubDocument;
        if (current == null || !current.file.getAbsolutePath().equals(epubFile.getAbsolutePath())) {
            EpubBook previous = this.epubDocument;
            if (previous != null) {
                previous.closeZipFile();
            }

            this.epubDocument = MediaImportHelper.openEpubForMedia(this.getApplicationContext(), mediaId, this.libraryDatabase, this.licenseState);
        }

        if (this.epubDocument != null) {
            // For protected titles, the key store becomes the license carried by the opened
            // DrmEpubContainer, so later calls reuse it.
            if (StringUtils.matches(media.state, 5)) {
                this.licenseState = ((DrmEpubContainer) this.epubDocument).license;
            }

            EpubBook book = this.epubDocument;
            epubContent = new EpubContentItem();
            epubContent.fileName = "";
            epubContent.content = "";
            epubContent.language = "";
            // Language falls back to en when the metadata has none, and any code starting with sp
            // becomes es; other values pass through. Without a metadata table it stays empty.
            Hashtable metadata = book.hrefIndexUnused;
            if (metadata != null) {
                String language = (String) metadata.get("language");
                epubContent.language = language;
                if (language == null) {
                    epubContent.language = "en";
                } else if (language.startsWith("sp")) {
                    epubContent.language = "es";
                }
            }

            // A bookmark's partNumber overrides the spineIndex argument.
            if (bookmark != null) {
                spineIndex = bookmark.partNumber;
            }

            // An index past the end is clamped, so 12 with 10 spine entries reads entry 9. When a
            // navPoint is given, this branch is skipped and the navPoint decides instead.
            if (navPoint == null && spineIndex > -1 && book.spineIds.size() > 0) {
                int index = spineIndex > book.spineIds.size() - 1 ? book.spineIds.size() - 1 : spineIndex;
                spineItem = book.findItemById((String) book.spineIds.get(index));
            }

            // The nav point's id is tried as an item id first, then its contentSrc as a path.
            if (spineItem == null && navPoint != null) {
                String href = navPoint.id;
                if (href != null) {
                    spineItem = book.findItemById(href);
                }

                if (spineItem == null) {
                    spineItem = book.findItem(navPoint.contentSrc);
                }
            }

            if (spineItem != null) {
                for (int i = 0; i < book.spineIds.size() && !((String) book.spineIds.get(i)).equals(spineItem.id); i++) {
                }

                // Image items are returned as Base64 with the DEFAULT flag, and text items are
                // decoded as UTF-8. fileName is set to the item's href.
                byte[] data = book.readItem(spineItem);
                if (data != null) {
                    epubContent.fileName = spineItem.href;
                    if (spineItem.mediaType.contains("image")) {
                        epubContent.content = Base64.encodeToString(data, 0);
                    } else {
                        epubContent.content = new String(data, "UTF-8");
                    }
                }
            }

            String content;
            // A missing item, an unreadable one, or empty content all produce the same error.htm
            // page, built from two localized messages and bundled asset images.
            if (spineItem == null || (content = epubContent.content) == null || content.length() == 0) {
                epubContent.fileName = "error.htm";
                epubContent.content = CursorUtils.join("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"no\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head></head><body><img src=\"file:///android_asset/images/od_logo.png\" style=\"max-width:60%%;display:block; margin:auto;\"/><p>",
                        OmcApplication.instance.getString(R.string.error_missing_content_1), "</p><p>",
                        OmcApplication.instance.getString(R.string.error_missing_content_2),
                        "</p><p><img src=\"file:///android_asset/images/od_icon.png\" style=\"display:block; margin:auto;\"/></p></body></html>");
            }
        }

        return epubContent;
    }

    /**
     * Fills currentMediaId from the last played record on first use. An error leaves -1, so the
     * next call tries again.
     */
    public final int getCurrentMediaId() {
        try {
            if (this.currentMediaId == -1) {
                this.currentMediaId = this.libraryDatabase.getLastPlayedMediaId(this.serviceInstance);
            }
        } catch (Exception ignored) {
        }

        return this.currentMediaId;
    }

    /**
     * Only streaming titles are changed, and only to shorten access: the new date must be earlier
     * than the current expiresAt. The rights hash is rebuilt from the rights, the title state, and
     * a key computed by StorageCrypto.hashLowerReversed from the identifier. The rights are then
     * saved, and listeners and the data layer are updated. Every error is swallowed.
     */
    public final void updateStreamExpiration(MediaNugget media, String expiration) {
        try {
            if (media != null && media.kind == MediaType.VideoStreaming && expiration != null) {
                Date date = IsoDateUtils.parseDate(expiration);
                if (date.compareTo(media.expiresAt) < 0) {
                    String key = StorageCrypto.hashLowerReversed(media.identifier);
                    RightsNugget rights = this.libraryDatabase.getRightsForMedia(media.sequence);
                    rights.expirationDate = date;
                    rights.hash = StorageCrypto.buildNuggetSignature(key, rights, media.state);
                    media.rights = rights;
                    this.libraryDatabase.saveRights(media);
                    ActivationStore.broadcastMediaChanged(this.serviceInstance);
                    ImportTask.putDataLayer(media, null);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fetches the connectivity service lazily and caches the answer in networkConnected. No active
     * network counts as disconnected.
     */
    public final boolean checkNetworkConnected() {
        if (this.connectivityManager == null) {
            this.connectivityManager = (ConnectivityManager) this.serviceInstance.getSystemService("connectivity");
        }

        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        this.networkConnected = connected;
        return connected;
    }

    /**
     * Picks the storage root from the storage setting, checks that it is writable, and derives
     * storageRoot and downloadPath from it. With internal storage at a files directory F, they
     * become F/<media folder> and F/<media folder>/banners. Returns false after showing a write
     * error that names the location.
     */
    public final boolean setupStorage() {
        boolean success = true;
        try {
            int storageSetting = StringUtils.ordinalOf(AppUtils.getStorageSetting(this.getApplicationContext()));
            // Setting 0 is the app's internal files directory, 1 the default external path and 2
            // the SD card. If no SD card path is found, it falls back to the default external path
            // and rewrites the storageSetting preference. Any other value keeps the previous
            // storageRoot.
            if (storageSetting != 0) {
                if (storageSetting != 1) {
                    if (storageSetting == 2 && (this.storageRoot = StorageUtils.getSdCardPath(this.getApplicationContext())).length() == 0) {
                        AppUtils.initPreferences(this.getApplicationContext());
                        SharedPreferences.Editor editor = AppUtils.preferences.edit();
                        editor.putInt("storageSetting", StringUtils.ordinalOf(2));
                        editor.apply();
                        this.storageRoot = StorageUtils.getDefaultExternalPath(this.getApplicationContext());
                    }
                } else {
                    this.storageRoot = StorageUtils.getDefaultExternalPath(this.getApplicationContext());
                }
            } else {
                this.storageRoot = this.getApplicationContext().getFilesDir().getAbsolutePath();
            }

            this.downloadPath = this.storageRoot;
            File rootFolder = new File(this.storageRoot);
            // The write test deletes and recreates omc.tmp. A missing or unwritable root, or a
            // failed create, jumps to the error message. The test file is left in place.
            File testFile = new File(rootFolder, "omc.tmp");
            testFile.delete();
            if (!rootFolder.exists() || !rootFolder.canWrite() || !testFile.createNewFile()) {
                throw new Exception();
            }

            // If the media subfolder cannot be made, the root itself stays as storageRoot. In the
            // same way, the banners folder replaces downloadPath only when it exists.
            File mediaFolder = new File(rootFolder, this.getString(R.string.media_folder));
            mediaFolder.mkdir();
            if (mediaFolder.exists()) {
                this.storageRoot = mediaFolder.getAbsolutePath();
            }

            File bannerFolder = new File(this.storageRoot, "banners");
            bannerFolder.mkdir();
            if (bannerFolder.exists()) {
                this.downloadPath = bannerFolder.getAbsolutePath();
            }

            try {
                // A .nomedia file keeps Android's media scanner from indexing the folder. Failure
                // to create it is ignored.
                File noMediaFile = new File(this.storageRoot, ".nomedia");
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }
            } catch (IOException ignored) {
            }
        } catch (Exception e) {
            Context context = this.getApplicationContext();
            String location;
            // The message names the device storage label for setting 1 and the path otherwise,
            // wrapped as " (path)" when it is not empty.
            if (StringUtils.matches(AppUtils.getStorageSetting(context), 1)) {
                location = context.getString(R.string.storage_device);
            } else {
                location = this.storageRoot;
            }

            String detail = location != null && location.length() > 0 ? CursorUtils.concat(" (", location, ")") : location;
            ActivationStore.showMessage(context, String.format(context.getString(R.string.error_storage_write), detail),
                    Boolean.TRUE);
            success = false;
        }

        return success;
    }

    // Reads a resource of the open EPUB; large images are re-encoded unless opened in the image viewer.
    public final byte[] getEpubResource(String uri) {
        byte[] bytes = null;
        ByteArrayOutputStream stream = null;
        boolean fromImageViewer;
        SpineItem item;
        try {
            if (this.epubDocument == null) {
                return null;
            }

            // The image viewer marks its requests with an _omcimgviewer/ segment. The segment is
            // stripped before lookup, and when it was present the item is returned at full size.
            fromImageViewer = uri.contains("_omcimgviewer/");
            if (fromImageViewer) {
                uri = uri.replace("_omcimgviewer/", "");
            }

            // The content provider prefix is removed to get the item href. If that finds an item
            // of size 0 and the URI contains % escapes, the decoded href is tried, so
            // my%20cover.jpg becomes my cover.jpg.
            item = this.epubDocument.findItem(uri.replace("content://com.brivavan.mobile.android.mediaconsole.ocp/", ""));
            if (item.size.longValue() == 0L && uri.contains("%")) {
                item = this.epubDocument.findItem(URLDecoder.decode(uri.replace("content://com.brivavan.mobile.android.mediaconsole.ocp/", ""),
                        "UTF-8"));
            }

            // Empty items, items that hasMemoryFor rejects, and any lookup error all return null.
            if (item.size.longValue() <= 0L) {
                return null;
            }

            if (!hasMemoryFor(item)) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }

        try {
            bytes = this.epubDocument.readItem(item);
            // Images over 64000 bytes that are not opened in the viewer are decoded and re-encoded
            // as PNG; PNG is lossless, so the quality value of 80 has no effect. If decoding
            // fails, the raw bytes already read are returned.
            if (item.size.longValue() > 64000L && item.mediaType.contains("image") && !fromImageViewer) {
                stream = new ByteArrayOutputStream();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                bitmap.recycle();
                bytes = stream.toByteArray();
            }
        } catch (Throwable ignored) {
        }

        try {
            // The buffer stream is closed and a garbage collection is requested after the large
            // allocations.
            StreamUtils.closeOutput(stream);
            System.gc();
        } catch (Throwable ignored) {
        }

        return bytes;
    }

    /**
     * Starts a full sync task with codes 88734674 and 99999111 when a token exists; otherwise it
     * only reports sync finished so waiting screens update. Unlike syncSource, it does not check
     * cloudEnabled.
     */
    public final void startCloudSync() {
        if (OmcApplication.instance.hasAccessToken()) {
            new BookmarkSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.serviceInstance, this, 88734674, 99999111, null);
        } else {
            ActivationStore.broadcastSyncFinished(this.serviceInstance, this.isPlayerPlaying());
        }
    }

    /**
     * A null or empty token changes nothing, but the finally block still broadcasts an activation
     * change. After a successful activation, the library is synced if a token is held, and a
     * ServiceStartupThread in mode 1 starts at priority 4, just below the default 5. Adept errors
     * show their own message and code.
     */
    public final void activateWithToken(String accessToken, boolean force) {
        try {
            if (accessToken != null && accessToken.length() > 0) {
                NonceUtils.activate(this.serviceInstance, null, null, this.clientId.toString(), accessToken, force);
                if (OmcApplication.instance.hasAccessToken()) {
                    this.syncLibrary();
                }

                Thread thread = new ServiceStartupThread(this, 1);
                thread.setPriority(4);
                thread.start();
            }
        } catch (AdeptException e) {
            ActivationStore.showError(this.serviceInstance, e.getMessage(), null, e.errorCode);
        } finally {
            ActivationStore.broadcastActivationChanged(this.serviceInstance);
        }
    }

    /**
     * Works out whether the active network is metered, refreshes networkConnected, and pauses or
     * resumes the queue. Wi-Fi and Ethernet count as unmetered on both paths: types 1 or 9 before
     * API 28, transports 1 or 3 from API 28. No active network counts as not metered.
     */
    public final void updateNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) this.serviceInstance.getSystemService("connectivity");
        if (Build.VERSION.SDK_INT < 28) {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            this.onMeteredNetwork = activeNetworkInfo != null && activeNetworkInfo.getType() != 1 && activeNetworkInfo.getType() != 9;
        } else {
            Network activeNetwork = this.connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork);
            this.onMeteredNetwork = networkCapabilities != null && !networkCapabilities.hasTransport(1)
                    && !networkCapabilities.hasTransport(3);
        }

        this.checkNetworkConnected();
        // A metered network with mobile data off pauses the queue; any allowed connected network
        // resumes it; no connection pauses it.
        if (this.networkConnected && this.onMeteredNetwork && !AppUtils.getMobileData(this.serviceInstance)) {
            this.pauseDownloadQueue();
        } else {
            if (this.networkConnected) {
                boolean metered = this.onMeteredNetwork;
                if (!metered || metered && AppUtils.getMobileData(this.serviceInstance)) {
                    this.resumeDownloadQueue();
                    return;
                }
            }

            if (!this.networkConnected) {
                this.pauseDownloadQueue();
            }
        }
    }

    /**
     * Stops the player and, for MediaPlayer implementations, resets it, ignoring any error. It
     * then leaves the foreground and removes its notification, clears the player's current part,
     * and cancels notification 4877547.
     */
    public final void stopPlayback() {
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null) {
                player.stop();
                if (player instanceof MediaPlayer) {
                    ((MediaPlayer) player).reset();
                }
            }
        } catch (Throwable ignored) {
        }

        this.stopForeground(true);
        this.mediaPlayer.resetCurrentPart();
        ActivationStore.cancelNotification(this.getApplicationContext(), this.notificationManager, 4877547);
    }

    /**
     * Returns 0 without a player, after an error, or when the reported position equals 1108659668.
     */
    public final int getDuration() {
        int duration = 0;
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null && player.getCurrentPosition() != 1108659668) {
                duration = this.mediaPlayer.getDuration();
            }
        } catch (Exception ignored) {
        }

        return duration;
    }

    /**
     * 1.0 is normal speed, returned when there is no player.
     */
    public final float getPlaybackSpeed() {
        AudioPlayer player = this.mediaPlayer;
        return player != null ? player.getPlaybackSpeed() : 1.0F;
    }

    /**
     * Position in milliseconds within the current part, or 0 without a player. Errors are printed
     * and also give 0.
     */
    public final int getCurrentPosition() {
        int position = 0;
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null) {
                position = player.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return position;
    }

    // Position in seconds from the start of the title, across all parts.
    public final int getElapsedSeconds() {
        // Returns 0 without a player or without a current part.
        AudioPlayer player = this.mediaPlayer;
        if (player != null) {
            PartNugget part = player.getCurrentPart();
            if (part != null) {
                // Parts before the current one count in full. order is 1-based, so part 3
                // sums parts 1 and 2. With 1200 s before it and a position of 45500 ms this
                // returns 1245, because the millisecond remainder is truncated.
                int priorParts = this.libraryDatabase.sumPartLength(part.startIndex, part.order.intValue() - 1);
                return this.mediaPlayer.getCurrentPosition() / 1000 + priorParts;
            }
        }

        return 0;
    }

    /**
     * Milliseconds left on the sleep timer: the timer's minutes times 60000, minus the time since
     * it started. A 30-minute timer started 10 minutes ago gives 1,200,000. The value goes
     * negative once the time has passed, and it is 0 when there is no start time.
     */
    public final int getSleepTimerRemaining() {
        AudioPlayer player = this.mediaPlayer;
        if (player != null && player.getSleepStartTime() > 0L) {
            return (int) (this.mediaPlayer.getSleepMinutes() * 60000 - (new Date().getTime() - this.mediaPlayer.getSleepStartTime()));
        }

        return 0;
    }

    /**
     * Defaults to 1 without a player or on error.
     */
    public final int getPlayerType() {
        int playerType = 1;
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null) {
                playerType = player.getPlayerType();
            }
        } catch (Throwable ignored) {
        }

        return playerType;
    }

    /**
     * Activates with a user name and password. Only a successful activation broadcasts the change
     * and starts the mode 1 startup thread. The library sync also needs a token and the sync
     * argument.
     */
    public final void activateAccount(String userName, String password, boolean sync) {
        try {
            NonceUtils.activate(this.serviceInstance, userName, password, this.clientId.toString(), null, false);
            if (OmcApplication.instance.hasAccessToken() && sync) {
                this.syncLibrary();
            }

            ActivationStore.broadcastActivationChanged(this.serviceInstance);
            Thread thread = new ServiceStartupThread(this, 1);
            thread.setPriority(4);
            thread.start();
        } catch (AdeptException e) {
            ActivationStore.showError(this.serviceInstance, e.getMessage(), null, e.errorCode);
        }
    }

    /**
     * Any exception from the player reads as not playing.
     */
    public final boolean isPlayerPlaying() {
        boolean playing = false;
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null && player.isPlaying()) {
                playing = true;
            }
        } catch (Throwable ignored) {
        }

        return playing;
    }

    /**
     * True only when the player's exact class is MediaPlaybackController; a subclass does not
     * count.
     */
    public final boolean isVariablePlayer() {
        AudioPlayer player = this.mediaPlayer;
        return player != null && player.getClass().equals(MediaPlaybackController.class);
    }

    /**
     * Briefly starts the foreground with an empty now-playing notification under the id that
     * stopPlayback cancels, then removes it. The media session then loses its media button
     * receiver and gets a null playback state, and the service stops if it is idle.
     */
    public final void clearMediaSession() {
        NotificationBuilder builder = new NotificationBuilder(this, this.getString(R.string.notification_channel_id_now_playing));
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength("");
        builder.contentText = NotificationBuilder.limitCharSequenceLength("");
        this.startForeground(4877547, builder.build());
        this.stopForeground(true);
        MediaSessionController controller = OmcApplication.mediaController;
        if (controller != null) {
            MediaSessionCompat session = controller.mediaSession;
            if (session != null) {
                ((MediaSession) session.getMediaSession()).setMediaButtonReceiver(null);
                controller.updatePlaybackState(null);
            }
        }

        this.stopIfIdle();
    }

    /**
     * Moves to the next bookmark in the player's playlist. At the last bookmark, or when the
     * current position matches none, it starts the next part from 0 with wrap set to false.
     */
    public final void nextMarker() {
        AudioPlayer player = this.mediaPlayer;
        if (player != null && player.getPlaylist() != null) {
            int index = this.mediaPlayer.findBookmarkIndex();
            if (index > -1 && index < this.mediaPlayer.getPlaylist().size() - 1) {
                AudioPlayer current = this.mediaPlayer;
                current.playBookmark((BookmarkNugget) current.getPlaylist().get(index + 1), true);
            } else {
                this.nextPart(0, false);
            }
        }
    }

    /**
     * Plays the part findNextPart returns after the current one, starting at position ms, through
     * a MediaMarker bookmark; wrap is passed through. With no current part or no next part it does
     * nothing.
     */
    public final void nextPart(int position, boolean wrap) {
        AudioPlayer player = this.mediaPlayer;
        if (player != null && player.getCurrentPartIndex() != -1) {
            try {
                PartNugget part = this.libraryDatabase.findNextPart(this.mediaPlayer.getCurrentPartIndex(), wrap);
                if (part != null && part.partNumber.intValue() != -1) {
                    BookmarkNugget bookmark = new BookmarkNugget();
                    bookmark.mediaType = MediaType.Audiobook;
                    bookmark.type = BookmarkType.MediaMarker;
                    bookmark.partId = part.partNumber;
                    bookmark.mediaId = part.startIndex;
                    bookmark.position = position;
                    this.mediaPlayer.playBookmark(bookmark, true);
                }
            } catch (Exception e) {
                AppUtils.logError(1026, e);
                String errorMsg = this.serviceInstance.getResources().getString(R.string.error_mediaPlayer_nextPart);
                ActivationStore.showError(this.serviceInstance, errorMsg, e, 1026);
            }
        }
    }

    /**
     * Deletes the bookmark and broadcasts the change. Errors are not caught here.
     */
    public final void deleteBookmark(int bookmarkId, boolean permanent) {
        this.libraryDatabase.deleteBookmark(bookmarkId, permanent);
        ActivationStore.broadcastBookmarksChanged(this.serviceInstance);
    }

    /**
     * More than 5 s past the current marker restarts that marker; closer than that goes to the
     * previous one. With a marker at 60000 ms, position 66000 replays from 60000 while 63000 moves
     * back a marker. At the first marker, the last marker of the previous part is played, if that
     * part has any.
     */
    public final void previousMarker() {
        AudioPlayer player = this.mediaPlayer;
        if (player != null && player.getPlaylist() != null) {
            int index = this.mediaPlayer.findBookmarkIndex();
            if (index > -1 && this.mediaPlayer.getCurrentPosition() > ((BookmarkNugget) this.mediaPlayer.getPlaylist().get(index)).position + 5000.0F) {
                AudioPlayer current = this.mediaPlayer;
                current.playBookmark((BookmarkNugget) current.getPlaylist().get(index), true);
            } else if (index > 0 && index < this.mediaPlayer.getPlaylist().size()) {
                AudioPlayer current = this.mediaPlayer;
                current.playBookmark((BookmarkNugget) current.getPlaylist().get(index - 1), true);
            } else {
                try {
                    PartNugget part = this.libraryDatabase.findPreviousPart(this.mediaPlayer.getCurrentPartIndex());
                    if (part != null) {
                        ArrayList markers = this.libraryDatabase.listBookmarksForPart(part.partNumber);
                        if (markers.size() > 0) {
                            this.mediaPlayer.playBookmark((BookmarkNugget) markers.get(markers.size() - 1), true);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logError(1027, e);
                    String errorMsg = this.serviceInstance.getResources().getString(R.string.error_mediaPlayer_previousMarker);
                    ActivationStore.showError(this.serviceInstance, errorMsg, e, 1027);
                }
            }
        }
    }

    /**
     * History is kept only when keepHistory is true and the sync history setting is above 0. The
     * result is broadcast.
     */
    public final void deleteMedia(int mediaId, boolean keepHistory) {
        this.deleteMediaItem(mediaId, keepHistory && AppUtils.getSyncHistorySetting(this.serviceInstance).intValue() > 0, true);
    }

    /**
     * Without a previous part it seeks to 0. skipBack passes a negative position here, such as
     * -7000, which goes into the bookmark unchanged.
     */
    public final void previousPart(int position) {
        AudioPlayer player = this.mediaPlayer;
        if (player != null && player.getCurrentPartIndex() != -1) {
            try {
                PartNugget part = this.libraryDatabase.findPreviousPart(this.mediaPlayer.getCurrentPartIndex());
                if (part != null && part.partNumber.intValue() != -1) {
                    BookmarkNugget bookmark = new BookmarkNugget();
                    bookmark.type = BookmarkType.MediaMarker;
                    bookmark.mediaType = MediaType.Audiobook;
                    bookmark.partId = part.partNumber;
                    bookmark.mediaId = part.startIndex;
                    bookmark.position = position;
                    this.mediaPlayer.playBookmark(bookmark, true);
                } else {
                    this.seekTo(0);
                }
            } catch (Exception e) {
                AppUtils.logError(1028, e);
                String errorMsg = this.serviceInstance.getResources().getString(R.string.error_mediaPlayer_previousPart);
                ActivationStore.showError(this.serviceInstance, errorMsg, e, 1028);
            }
        }
    }

    /**
     * Stops playback when the player's getBookmarkId equals the title, pauses the queue, then
     * dequeues and deletes every part; only eBook parts announce their new status. Without
     * keepHistory, the thumbnail, the cover and the folder are removed too. File.delete removes a
     * folder only if it is empty, and the folder is left alone when it equals storageRoot. The
     * database rows are then removed and old history purged.
     */
    public final void deleteMediaItem(Integer mediaId, boolean keepHistory, boolean notify) {
        try {
            Context context = this.getApplicationContext();
            MediaNugget mediaNugget = this.libraryDatabase.findMediaById(mediaId);
            AudioPlayer player = this.mediaPlayer;
            if (player != null && player.getBookmarkId() == mediaId.intValue()) {
                this.stopPlayback();
                this.currentMediaId = -1;
            }

            this.pauseDownloadQueue();
            boolean isEbook = mediaNugget.kind.equals(MediaType.eBook);
            for (PartNugget part : (ArrayList<PartNugget>) this.libraryDatabase.listPartsForMedia(mediaId)) {
                this.dequeueDownload(part.partNumber, false);
                this.deletePartFile(part, isEbook);
            }

            if (!keepHistory) {
                File thumbnailFile = new File(mediaNugget.folder + mediaNugget.series);
                if (thumbnailFile.exists()) {
                    thumbnailFile.delete();
                }

                File coverFile = new File(mediaNugget.folder + mediaNugget.fileName);
                if (coverFile.exists()) {
                    coverFile.delete();
                }

                if (!mediaNugget.folder.equals(this.storageRoot)) {
                    File mediaFolder = new File(mediaNugget.folder);
                    if (mediaFolder.exists()) {
                        mediaFolder.delete();
                    }
                }
            }

            this.getApplicationContext();
            ImportTask.removeDataLayer(mediaNugget);
            this.libraryDatabase.deleteMedia(mediaId, keepHistory);
            this.libraryDatabase.purgeDeletedMedia(AppUtils.getSyncHistorySetting(context));
            this.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MediaHistoryChangeEvent"));
        } catch (Exception e) {
            AppUtils.logError(1037, e);
            String errorMsg = this.getApplicationContext().getResources().getString(R.string.error_deleteMedia);
            ActivationStore.showError(this, errorMsg, e, 1037);
        }

        // Runs after both success and failure. The queue is resumed whatever its state before the
        // deletion, listeners are told if notify is set, and widgets refresh.
        this.resumeDownloadQueue();
        if (notify) {
            ActivationStore.broadcastMediaChanged(this);
        }

        try {
            ActivationStore.updateWidgets(this, -1, -1, -1.0F, this.isPlayerPlaying());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses currentMediaId as it stands, without the lazy lookup that getCurrentMediaId does.
     * Nothing happens when the player is already playing.
     */
    public final void resumePlayback() {
        try {
            if (!this.isPlayerPlaying()) {
                int mediaId = this.currentMediaId;
                AudioPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.playMedia(mediaId, true);
                }
            }
        } catch (Exception e) {
            AppUtils.logError(1029, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_mediaPlayer_resume);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1029);
        }
    }

    /**
     * Negative targets are clamped to 0.
     */
    public final void seekTo(int position) {
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null) {
                player.seekTo(position <= 0 ? 0 : position);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Works only while playing. Within 15 s of the end, it carries the remainder into the next
     * part with wrap true. With a duration of 600000 ms at position 590000, 15000 - 10000 starts
     * playback 5000 ms into the next part. Earlier positions just add 15000.
     */
    public final void skipForward() {
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null && player.isPlaying()) {
                int duration = this.getDuration();
                int position = this.getCurrentPosition();
                if (position < duration - 15000) {
                    position += 15000;
                    this.seekTo(position);
                } else {
                    this.nextPart(15000 - (duration - position), true);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Works only while playing. From 20000 ms it seeks to 5000, and exactly 15000 seeks to 0.
     * Below 15000 it goes to the previous part with the position minus 15000, so 8000 gives -7000.
     */
    public final void skipBack() {
        try {
            AudioPlayer player = this.mediaPlayer;
            if (player != null && player.isPlaying()) {
                int position = this.getCurrentPosition();
                if (position >= 15000) {
                    this.seekTo(position > 15000 ? position - 15000 : 0);
                } else {
                    this.previousPart(position - 15000);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Number of queued part ids, or 0 after error 1001.
     */
    public final int countDownloadQueue() {
        int size;
        try {
            size = this.libraryDatabase.listPartIds().size();
        } catch (Exception e) {
            AppUtils.logError(1001, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_downloadsQueue_getCount);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1001);
            size = 0;
        }

        return size;
    }

    /**
     * Stops the current player if it is playing, replaces it with the other implementation, and
     * stores the choice in variablePlayer for the next onCreate.
     */
    public final void switchPlayer(boolean variablePlayer) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }

        this.mediaPlayer = variablePlayer ? new MediaPlaybackController(this, this.notificationManager, this.libraryDatabase) : new AudiobookPlayer(this, this.notificationManager, this.libraryDatabase);
        AppUtils.initPreferences(this.serviceInstance);
        SharedPreferences.Editor editor = AppUtils.preferences.edit();
        editor.putBoolean("variablePlayer", variablePlayer);
        editor.apply();
    }

    /**
     * The part the manager holds in settingsRef gives the media id. With none, the first queued
     * part is looked up instead. Returns -1 when nothing is queued or on any error.
     */
    public final int getDownloadingMediaId() {
        int mediaId = -1;
        try {
            PartNugget currentPart = (PartNugget) this.downloadManager.settingsRef;
            if (currentPart != null) {
                mediaId = currentPart.startIndex;
            } else {
                mediaId = -1;
            }

            if (mediaId == -1) {
                ArrayList queue = this.libraryDatabase.listPartIds();
                if (queue.size() > 0) {
                    mediaId = this.libraryDatabase.findMediaIdForPart((Integer) queue.get(0));
                }
            }
        } catch (Exception ignored) {
        }

        return mediaId;
    }

    // The part being downloaded now, or -1.
    public final int getDownloadingPartId() {
        PartNugget currentPart = (PartNugget) this.downloadManager.settingsRef;
        return currentPart != null ? currentPart.partNumber : -1;
    }

    /**
     * Plays the current title when it is an unexpired audiobook with downloads; otherwise the
     * media session is cleared. With a token, auto sync and a connection, it schedules an
     * immediate sync with action 88734677 and the title instead of calling playMedia.
     */
    public final void playCurrentMedia() {
        try {
            if (!this.isPlayerPlaying()) {
                MediaNugget media = this.getCurrentMedia();
                if (media != null && media.kind == MediaType.Audiobook && !media.isExpired() && media.downloads.intValue() > 0) {
                    if (OmcApplication.instance.hasAccessToken() && AppUtils.getAutoSync(this.serviceInstance) && this.checkNetworkConnected()) {
                        this.scheduleUpdate(media, 88734677, true);
                    } else {
                        int mediaId = media.sequence;
                        AudioPlayer player = this.mediaPlayer;
                        if (player != null) {
                            player.playMedia(mediaId, true);
                        }
                    }
                } else {
                    this.clearMediaSession();
                }
            }
        } catch (Exception e) {
            AppUtils.logError(1029, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_mediaPlayer_resume);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1029);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Marks the service as bound, so stopIfIdle keeps it alive.
        this.serviceBound = true;
        return this.binder;
    }

    /**
     * Builds the service's state in dependency order: storage, client id, database, system
     * services, download manager, handler, player, network state, then receivers. Each later step
     * reads fields set by an earlier one.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // serviceInstance is set first because the calls below use it as their Context.
        this.serviceInstance = this;
        // From here on, uncaught exceptions on any thread go to UncaughtHandler.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(1, this));
        // Storage paths are set before the database and the download manager are created. A
        // failure here only shows a message.
        this.setupStorage();
        AppUtils.initPreferences(this.serviceInstance);
        // An empty clientId preference means a first run: a random UUID is made and saved so that
        // later starts reuse it.
        String storedId = AppUtils.preferences.getString("clientId", "");
        UUID uuid;
        if (storedId.length() == 0) {
            uuid = UUID.randomUUID();
            SharedPreferences.Editor editor = AppUtils.preferences.edit();
            editor.putString("clientId", uuid.toString());
            editor.apply();
        } else {
            uuid = UUID.fromString(storedId);
        }

        this.clientId = uuid;
        this.libraryDatabase = new MediaDatabase(this, 10);
        this.audioManager = (AudioManager) this.serviceInstance.getSystemService("audio");
        this.notificationManager = (NotificationManager) this.serviceInstance.getSystemService("notification");
        this.connectivityManager = (ConnectivityManager) this.serviceInstance.getSystemService("connectivity");
        this.downloadManager = new PartDownloadManager(this.serviceInstance, this, this.libraryDatabase, this.notificationManager);
        // The handler holds the service through a WeakReference, so the static mainHandler does
        // not keep a destroyed service reachable.
        MessageHandler handler = new MessageHandler(16);
        handler.target = new WeakReference<>(this);
        mainHandler = handler;
        AppUtils.initPreferences(this);
        // The variable-speed controller is the default when the preference is absent.
        this.mediaPlayer = AppUtils.preferences.getBoolean("variablePlayer", true) ? new MediaPlaybackController(this, this.notificationManager, this.libraryDatabase) : new AudiobookPlayer(this, this.notificationManager, this.libraryDatabase);
        this.cloudEnabled = AppUtils.getAutoSync(this);
        // networkConnected is set before the startup thread, mode 2, starts at priority 4.
        this.checkNetworkConnected();
        Thread thread = new ServiceStartupThread(this, 2);
        thread.setPriority(4);
        thread.start();
        // From API 28, a callback is registered for networks with the internet (12) and
        // not-metered (11) capabilities over Wi-Fi, cellular, VPN or Ethernet transports.
        if (Build.VERSION.SDK_INT >= 28) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(12);
            builder.addCapability(11);
            builder.addTransportType(1);
            builder.addTransportType(0);
            builder.addTransportType(4);
            builder.addTransportType(3);
            this.connectivityManager.registerNetworkCallback(builder.build(), new NetworkChangeCallback());
        }

        // Connectivity and device-idle changes share the connectivity receiver. The media-mounted
        // filter needs the file scheme because that broadcast carries a file URI.
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
        ReceiverCompat.registerReceiver(this, this.connectivityReceiver, connectivityFilter, 2);
        ReceiverCompat.registerReceiver(this, this.configurationReceiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"), 2);
        ReceiverCompat.registerReceiver(this, this.noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"), 2);
        IntentFilter widgetFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.OmcWidgetPauseEvent");
        widgetFilter.addAction("com.brivavan.mobile.android.mediaconsole.OmcWidgetSkipBackEvent");
        widgetFilter.addAction("com.brivavan.mobile.android.mediaconsole.OmcWidgetBookmarkEvent");
        widgetFilter.addAction("com.brivavan.mobile.android.mediaconsole.OmcWidgetAutoRefreshEvent");
        ReceiverCompat.registerReceiver(this, this.widgetReceiver, widgetFilter, 2);
        IntentFilter mountedFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        mountedFilter.addDataScheme("file");
        ReceiverCompat.registerReceiver(this, this.mediaMountedReceiver, mountedFilter, 2);
        MediaFileUtils.onServiceCreated(this);
    }

    /**
     * Cancels every notification, shows the widgets as stopped on the current title, releases the
     * player and nulls it, and unregisters the receivers. It then closes the database helper under
     * the database lock, so no locked query runs during the close.
     */
    @Override
    public final void onDestroy() {
        ActivationStore.cancelAllNotifications(this.getApplicationContext(), this.notificationManager);
        ActivationStore.updateWidgets(this.getApplicationContext(), this.currentMediaId, -1, -1.0F, Boolean.FALSE);
        AudioPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release2();
            this.mediaPlayer = null;
        }

        OmcActivity.openMediaId = -1;
        StreamUtils.unregisterReceiver(this, this.connectivityReceiver);
        StreamUtils.unregisterReceiver(this, this.configurationReceiver);
        StreamUtils.unregisterReceiver(this, this.mediaMountedReceiver);
        StreamUtils.unregisterReceiver(this, this.mediaButtonReceiver);
        StreamUtils.unregisterReceiver(this, this.widgetReceiver);
        StreamUtils.unregisterReceiver(this, this.noisyReceiver);
        MediaDatabase database = this.libraryDatabase;
        synchronized (database) {
            try {
                ((DatabaseHelper) database.dbHelper).close();
            } catch (Throwable e) {
                AppUtils.logError(1103, e);
            }
        }

        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        // Only logs the event before the default handling.
        AppUtils.logInformation("Low Memory");
        super.onLowMemory();
    }

    @Override
    public final void onRebind(Intent intent) {
        // Called when clients bind again after onUnbind has returned true.
        this.serviceBound = true;
        super.onRebind(intent);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A mediaId extra plays that title unless it is already current and playing; only
        // authorized, unexpired audiobooks with downloads qualify. With a token, cloud sync and a
        // connection, it schedules an immediate sync with action 88734677 and the title instead of
        // playing directly. A KEY_EVENT extra goes to handleMediaButton.
        try {
            if (intent.hasExtra("mediaId") && this.mediaPlayer != null) {
                int mediaId = intent.getIntExtra("mediaId", -1);
                MediaNugget media = this.loadMedia(mediaId);
                if (media != null) {
                    AudioPlayer player = this.mediaPlayer;
                    boolean alreadyCurrent = media.sequence.intValue() == this.currentMediaId && (player == null || player.isPlaying());
                    if (!alreadyCurrent && media.kind.equals(MediaType.Audiobook) && media.isAuthorized(this.getApplicationContext())
                            && !media.isExpired() && media.downloads.intValue() > 0) {
                        if (OmcApplication.instance.hasAccessToken() && this.cloudEnabled && this.checkNetworkConnected()) {
                            this.scheduleUpdate(media, 88734677, true);
                            return 1;
                        }

                        AudioPlayer current = this.mediaPlayer;
                        if (current != null) {
                            current.playMedia(mediaId, true);
                        }

                        return 1;
                    }
                }

                // Titles that don't qualify just refresh the widgets.
                ActivationStore.updateWidgets(this.getApplicationContext(), this.currentMediaId, -1, -1.0F, this.isPlayerPlaying());
            } else if (intent.hasExtra("android.intent.extra.KEY_EVENT")) {
                this.handleMediaButton((KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT"),
                        intent.getBooleanExtra("notification", false));
            }
        } catch (Throwable ignored) {
        }

        // Returns 1, START_STICKY, on every path. A sticky restart delivers a null intent; the
        // exception that causes is swallowed and 1 is still returned.
        return 1;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // serviceBound is cleared before stopIfIdle, so that check can stop the service.
        // activityVisible is cleared after it, so the check still sees its old value. Returning
        // true asks for onRebind on later binds.
        try {
            this.serviceBound = false;
            this.stopIfIdle();
            this.activityVisible = false;
        } catch (Exception ignored) {
        }

        return true;
    }

    /**
     * Acts only on key-up events (action 1). Headset hook (79) and play/pause (85) toggle
     * playback, play (126) starts the current title, and pause (127) pauses. Eject (129) goes
     * through stopPlayback and leaves the foreground, while stop (86) only stops the player.
     */
    public final void handleMediaButton(KeyEvent event, boolean fromNotification) {
        try {
            if (event != null && event.getAction() == 1) {
                int keyCode = event.getKeyCode();
                if (keyCode != 79) {
                    if (keyCode == 129) {
                        this.stopPlayback();
                        return;
                    }

                    if (keyCode == 126) {
                        this.playCurrentMedia();
                        return;
                    }

                    if (keyCode == 127) {
                        this.pausePlayback();
                        return;
                    }

                    switch (keyCode) {
                        case 85:
                            break;
                        case 86: {
                            AudioPlayer player = this.mediaPlayer;
                            if (player != null) {
                                player.stop();
                            }

                            return;
                        }
                        // Next (87) and previous (88) skip 15 s when pressed from the notification
                        // or when getAutoRecapSeconds matches 1. When it matches 3 they toggle
                        // playback; otherwise they move between markers.
                        case 87:
                            if (!StringUtils.matches(this.mediaPlayer.getAutoRecapSeconds(), 1) && !fromNotification) {
                                if (StringUtils.matches(this.mediaPlayer.getAutoRecapSeconds(), 3)) {
                                    if (this.mediaPlayer.isPlaying()) {
                                        this.pausePlayback();
                                        return;
                                    }

                                    this.playCurrentMedia();
                                    return;
                                }

                                this.nextMarker();
                                return;
                            }

                            this.skipForward();
                            return;
                        case 88:
                            if (!StringUtils.matches(this.mediaPlayer.getAutoRecapSeconds(), 1) && !fromNotification) {
                                if (StringUtils.matches(this.mediaPlayer.getAutoRecapSeconds(), 3)) {
                                    if (this.mediaPlayer.isPlaying()) {
                                        this.pausePlayback();
                                        return;
                                    }

                                    this.playCurrentMedia();
                                    return;
                                }

                                this.previousMarker();
                                return;
                            }

                            this.skipBack();
                            return;
                        default:
                            return;
                    }
                }

                if (this.mediaPlayer.isPlaying()) {
                    this.pausePlayback();
                } else {
                    this.playCurrentMedia();
                }
            }
        } catch (Exception e) {
            AppUtils.logError(1067, e);
        }
    }

    /**
     * Looks a bookmark up by its local id; returns null after error 1116.
     */
    public final BookmarkNugget loadBookmarkById(int bookmarkId) {
        try {
            return this.libraryDatabase.findBookmarkById(bookmarkId);
        } catch (Exception e) {
            AppUtils.logError(1116, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getBookmark);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1116);
            return null;
        }
    }

    /**
     * Looks a bookmark up by key through findBookmarkByOneId, sharing error code 1007 with
     * loadBookmark.
     */
    public final BookmarkNugget loadBookmarkByKey(String key) {
        try {
            return this.libraryDatabase.findBookmarkByOneId(key);
        } catch (Exception e) {
            AppUtils.logError(1007, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getBookmark);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1007);
            return null;
        }
    }

    // Returns a loan early; the title is deleted once the lender confirms the return.
    public final void returnMedia(int mediaId) {
        // The content format ordinal picks the path. Formats 0, 1 and 5 use the rights' early
        // return URL, 4 sends a loan return built from the stored fulfillment XML, and any other
        // format does nothing. Failures are rethrown unchecked to the caller rather than shown.
        try {
            Context context = this.getApplicationContext();
            int drmType = StringUtils.ordinalOf(this.libraryDatabase.getMediaContentFormat(mediaId));
            if (drmType != 0 && drmType != 1) {
                if (drmType == 4) {
                    ActivationStore.getDeviceInfo(this, true);
                    if (this.licenseState == null) {
                        this.licenseState = ActivationStore.loadKeyStore(this);
                    }

                    RightsNugget rights = this.libraryDatabase.getRightsForMedia(mediaId);
                    KeyStoreManager keyStore = this.licenseState;
                    String fulfillmentXml = rights.license;
                    String operatorUrl = MediaImportHelper.extractXmlTag(fulfillmentXml, "operatorURL");
                    String user = AdeptUtils.getLoanId(context, fulfillmentXml);
                    String device = MediaImportHelper.extractXmlTag(fulfillmentXml, "device");
                    // The loan return needs non-empty user and device values from the XML. Only a
                    // successful sendLoanReturn deletes the title, keeping history when the sync
                    // history setting allows.
                    if (user != null && user.length() > 0 && device != null && device.length() > 0
                            ? DialogParcelUtils.sendLoanReturn(context, keyStore, operatorUrl, user, device) : false) {
                        this.deleteMedia(mediaId, AppUtils.getSyncHistorySetting(context).intValue() > 0);
                    }

                    return;
                }

                if (drmType != 5) {
                    return;
                }
            }

            RightsNugget rights = this.libraryDatabase.getRightsForMedia(mediaId);
            String returnUrl = rights.earlyReturnUrl;
            boolean returned;
            if (returnUrl != null && returnUrl.length() > 0) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(rights.earlyReturnUrl).openConnection();
                    connection.setRequestProperty("User-Agent", StorageUtils.getUserAgent(null));
                    // A 10 s connect timeout applies. Any 2xx code or a 403 counts as returned, so
                    // 204 deletes the title. Other codes read the error body and throw a
                    // LicenseException whose message is "(404) " followed by the body for a 404.
                    connection.setConnectTimeout(10000);
                    int responseCode = connection.getResponseCode();
                    returned = responseCode / 100 == 2 || responseCode == 403;
                    if (!returned) {
                        InputStream stream = null;
                        String body = "";
                        try {
                            stream = connection.getErrorStream();
                            if (stream != null) {
                                StringBuilder builder = new StringBuilder();
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = stream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }

                                    builder.append(new String(buffer, 0, read));
                                }

                                body = builder.toString();
                            }
                        } catch (Exception ignored) {
                        } finally {
                            StreamUtils.closeInput(stream);
                        }

                        throw new LicenseException("(" + connection.getResponseCode() + ") " + body);
                    }
                } catch (Exception e) {
                    // On any failure, the connection is disconnected and the exception rethrown.
                    StreamUtils.disconnect(connection);
                    throw e;
                }
            } else {
                // No return URL means there is nothing to call, and the title stays.
                returned = false;
            }

            if (returned) {
                this.deleteMedia(mediaId, AppUtils.getSyncHistorySetting(context).intValue() > 0);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * includeAll is passed through to the query; returns null after error 1008.
     */
    public final ArrayList loadBookmarks(int mediaId, boolean includeAll) {
        try {
            return this.libraryDatabase.listBookmarksForMedia(mediaId, includeAll);
        } catch (Exception e) {
            AppUtils.logError(1008, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getBookmarks);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1008);
            return null;
        }
    }

    public final MediaNugget getCurrentMedia() {
        MediaNugget media = null;
        try {
            // getCurrentMediaId fills the field first; a result of -1 gives null without touching
            // the database.
            this.getCurrentMediaId();
            int mediaId = this.currentMediaId;
            if (mediaId > -1) {
                media = this.libraryDatabase.findMediaById(mediaId);
            }
        } catch (Exception e) {
            AppUtils.logError(1066, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getCurrentMedia);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1066);
        }

        return media;
    }

    public final MediaNugget getLastAudiobook() {
        MediaNugget media;
        try {
            // Asks the database for a playable audiobook. Error code 1038 is shared with
            // deletePartFile.
            media = this.libraryDatabase.findPlayableMedia(this.serviceInstance, MediaType.valueOf("Audiobook"));
        } catch (Exception e) {
            AppUtils.logError(1038, e);
            String errorMsg = this.serviceInstance.getResources().getString(R.string.error_getCurrentMedia);
            ActivationStore.showError(this.serviceInstance, errorMsg, e, 1038);
            media = null;
        }

        return media;
    }

    /**
     * JsonPostTask gets four parameters in order: the service as Context, the service itself, the
     * JSON text and a new empty JSONObject. Errors starting the task are only printed.
     */
    public final void postJsonToServer(String json) {
        try {
            Object[] params = new Object[4];
            JSONObject object = new JSONObject();
            AsyncTask task = new JsonPostTask();
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            params[0] = this.serviceInstance;
            params[1] = this;
            params[2] = json;
            params[3] = object;
            task.executeOnExecutor(executor, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws any Throwable without a checked declaration. At the call site T is inferred as
     * RuntimeException, and the RuntimeException return type lets callers write throw
     * rethrowUnchecked(e). It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
