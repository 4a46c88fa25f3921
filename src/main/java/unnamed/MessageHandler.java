/*
 * Routes Android Handler messages to one of many activities, fragments, tasks or services, each
 * held through a WeakReference so that a queued message never keeps its recipient alive. A
 * constructor fixes handlerType, and handleMessage switches on it to pick the cast for target.
 * Each branch returns early once the referent has been collected, and the two activity branches
 * also return early when the activity is finishing. The branch then switches on message.what and
 * calls the recipient's own methods. The int-only constructor leaves target null, so its caller
 * has to assign target afterwards, and several branches swallow exceptions so that a failed update
 * ends quietly instead of propagating out of the handler.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;
import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.Activity_Webview;
import com.brivavan.mobile.android.mediaconsole.Fragment_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.Fragment_BookshelfGrid;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.Fragment_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.Fragment_Webview;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderLarge;
import com.brivavan.mobile.android.mediaconsole.OmcMediaBrowserService;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.BookshelfNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shared handler; the handler type selects which kind of object the weak reference holds
 * and how incoming messages are dispatched to it.
 */
public final class MessageHandler extends Handler {
    /**
     * Set once at construction and final, so one handler instance always casts target to the same
     * class and accepts the same set of message codes.
     */
    public final int handlerType;
    /**
     * Held weakly so the handler, which recipients such as Activity_EpubReader keep in a static
     * field, does not pin a destroyed screen or service in memory. It is public and non-final
     * because the int constructor leaves it for the caller to fill in.
     */
    public WeakReference target;

    /**
     * Fixes only the type; target stays null until the caller assigns it.
     */
    public MessageHandler(int n) {
        this.handlerType = n;
    }

    /**
     * Each typed constructor pairs its recipient class with the handlerType value whose branch
     * casts target back to that class, so the two have to change together when a recipient is
     * added or renumbered.
     */
    public MessageHandler(Activity_EpubReader activity_EpubReader) {
        this.handlerType = 0;
        this.target = new WeakReference((Object)activity_EpubReader);
    }

    /** The splash screen's handler only runs posted callbacks; its messages are ignored. */
    public MessageHandler(Activity_Splash activity_Splash) {
        this.handlerType = 17;
        this.target = new WeakReference((Object)activity_Splash);
    }

    public MessageHandler(Activity_Webview activity_Webview) {
        this.handlerType = 1;
        this.target = new WeakReference((Object)activity_Webview);
    }

    public MessageHandler(OmcMediaBrowserService omcMediaBrowserService) {
        this.handlerType = 15;
        this.target = new WeakReference((Object)omcMediaBrowserService);
    }

    /**
     * Runs on the looper this handler is attached to. Every branch rechecks the weak referent on
     * each message, because the recipient may have been collected between posting and delivery.
     */
    @Override
    public final void handleMessage(Message message) {
        // handlerType decides which class target is cast to. Values 0 to 15 each have their own
        // branch, 17 (the splash screen) ignores messages, and any other value treats target as an OmcService. Every branch calls
        // target.get() without a null check on target itself, so target must be set before the
        // first message arrives.
        switch (this.handlerType) {
            //Activity_EpubReader
            case 0: {
                // get() returns null once the activity has been garbage collected, and isFinishing
                // stops updates to a screen that is being torn down.
                Activity_EpubReader activity_EpubReader = (Activity_EpubReader)this.target.get();
                if (activity_EpubReader == null) return;
                if (activity_EpubReader.isFinishing()) return;
                MessageHandler handler = Activity_EpubReader.handler;
                try {
                    switch (message.what) {
                        case 30002:
                        case 30007:
                        case 30014:
                        case 30015:
                        case 30020: {
                            // Codes 30002, 30007, 30014, 30015 and 30020 all reload through
                            // onNewIntent. The copy constructor keeps every extra of the current
                            // intent and adds skipSync without altering the intent that
                            // getIntent() returns.
                            Intent local_Intent = new Intent(activity_EpubReader.getIntent());
                            local_Intent.putExtra("skipSync", true);
                            activity_EpubReader.onNewIntent(local_Intent);
                            return;
                        }
                        case 30017: {
                            View contentView = activity_EpubReader.loadingBanner;
                            // The banner is raised only when it is fully transparent (alpha 0), so
                            // repeated messages leave an already visible banner and the footer
                            // untouched.
                            if (contentView != null && activity_EpubReader.footer != null && contentView.getAlpha() == 0.0f) {
                                activity_EpubReader.footer.setVisibility(View.INVISIBLE);
                                activity_EpubReader.loadingBanner.bringToFront();
                                activity_EpubReader.loadingBanner.setAlpha(1.0f);
                            }
                            return;
                        }
                        case 8880006:
                            AppUtils.initPreferences(activity_EpubReader);
                            // Brightness is stored as a whole-number percentage and divided by
                            // 100, so a stored 75 becomes 0.75f, and the default of 0 gives 0.0f.
                            CryptoUtils.setScreenBrightness(activity_EpubReader, AppUtils.preferences.getInt("screenBrightness", 0) / 100.0f);
                            return;

                        case 30004: {
                            activity_EpubReader.toggleProgress();
                            return;
                        }
                        case 30005: {
                            activity_EpubReader.hideProgressBar();
                            return;
                        }
                        case 30006: {
                            // Reveals the pager once loading ends: the page display is updated
                            // from the current page, a Last bookmark is recorded and the overlay
                            // is hidden. A script is then run in the pager's WebView, and any
                            // failure of that call is ignored so it cannot undo the earlier steps.
                            activity_EpubReader.hideLoadingBanner();
                            EpubPager pager = activity_EpubReader.pager;
                            if (pager != null) {
                                pager.setVisibility(View.VISIBLE);
                                activity_EpubReader.onPageCountChanged(activity_EpubReader.pager.getCurrentPage());
                                activity_EpubReader.pager.addBookmark(BookmarkType.Last);
                                activity_EpubReader.pager.overlay.setVisibility(View.GONE);

                                EpubPager epubPager = activity_EpubReader.pager;
                                try {
                                    WebView webview = epubPager.webView;
                                    if (webview != null)
                                        webview.loadUrl("javascript:new function(){$('#OMCbottom').css('background-color','#FF0000 !important');}");
                                } catch (Throwable localThrowable) {
                                }
                            }
                            return;
                        }
                        case 30008:
                            AppUtils.initPreferences(activity_EpubReader);
                            // When no orientation preference is saved, the default -1 is
                            // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which leaves the choice
                            // to the system.
                            activity_EpubReader.setRequestedOrientation(AppUtils.preferences.getInt("screenOrientation", -1));
                            return;

                        case 30009: {
                            // Unlike the onNewIntent group, this replaces the activity's own
                            // intent with the flagged copy and then recreates the activity, so the
                            // rebuilt instance sees skipSync through getIntent().
                            Intent local_Intent = new Intent(activity_EpubReader.getIntent());
                            local_Intent.putExtra("skipSync", true);
                            activity_EpubReader.setIntent(local_Intent);
                            activity_EpubReader.recreate();
                            return;
                        }
                        case 30010: {
                            EpubPager pager = activity_EpubReader.pager;
                            if (pager != null) {
                                // arg1 is passed unchanged to the pager's sleep scheduler. Nothing
                                // happens while the pager does not exist yet.
                                pager.scheduleSleep(message.arg1);
                            }
                            return;
                        }
                        case 30012: {
                            activity_EpubReader.loadMedia();
                            return;
                        }
                        case 30013: {
                            if (activity_EpubReader.pager != null) {
                                // The page number comes from the message Bundle under the key
                                // pageNumber, and Bundle.getInt yields 0 when the key is absent.
                                activity_EpubReader.onPageCountChanged(message.getData().getInt("pageNumber"));
                            }
                            return;
                        }
                        case 30021:
                            // true and false select the two directions of turnPage: 30021 passes
                            // true and 30022 passes false.
                            activity_EpubReader.turnPage(true);
                            return;
                        case 30022:
                            activity_EpubReader.turnPage(false);
                            return;
                        case 30023:
                            // The theme is reapplied with the current fullscreen flag, and system
                            // UI is hidden again only when the reader is fullscreen.
                            CryptoUtils.applyTheme(activity_EpubReader, true, activity_EpubReader.isFullscreen);
                            if (activity_EpubReader.isFullscreen)
                                CryptoUtils.hideSystemUi(activity_EpubReader);
                            return;
                        case 30024:
                            activity_EpubReader.clearBackBookmark();
                            return;

                        // Bookmark messages are handled below, outside the error logging block
                        case 6354637:
                        case 6354638:
                            break;
                        default:
                            return;
                    }
                } catch (Throwable throwable) {
                    // Any exception from the per-code actions is printed and ends handling, so the
                    // bookmark block below is reached only through the break for the two bookmark
                    // codes.
                    throwable.printStackTrace();
                    return;
                }
                try {
                    // Both bookmark codes delete the bookmark carried in obj, and 6354638 also
                    // forwards the whole message to onBookmarkMessage. Anything thrown here,
                    // including from a missing obj, is discarded without logging.
                    BookmarkNugget bookmarkNugget = (BookmarkNugget) message.obj;
                    activity_EpubReader.omcService.deleteBookmark(bookmarkNugget.id, true);
                    if (message.what == 6354638) {
                        activity_EpubReader.onBookmarkMessage(message);
                    }
                }
                catch (Throwable var2_2) {}
                return;
            }

            //Activity_Webview
            case 1 : {
                Activity_Webview activity_Webview = (Activity_Webview)this.target.get();
                if (activity_Webview == null) return;
                if (activity_Webview.isFinishing()) return;
                // Every message, whatever its code, clears exitPending and cancels the exit toast
                // when one exists. The flag is cleared even if there is no toast.
                activity_Webview.exitPending = false;
                Toast exitToast = activity_Webview.exitToast;
                if (exitToast == null) return;
                exitToast.cancel();
                return;
            }

            //AppSettingsFragment
            case 2 : {
                AppSettingsFragment settingsFragment = (AppSettingsFragment)this.target.get();
                settingsFragment.getClass();
                try {
                    switch (message.what) {
                        case 658: {
                            // The session state's current dialog is dismissed first, then the
                            // linked-devices dialog replaces it. The fragment is registered as the
                            // dismiss listener, and the session state holds the new dialog.
                            settingsFragment.activity.sessionState.dismissDialog();
                            Dialog rv = DialogParcelUtils.showLinkedDevicesDialog(settingsFragment.activity, settingsFragment.service);
                            rv.setOnDismissListener(settingsFragment);
                            settingsFragment.activity.sessionState.setDialog(rv);
                            return;
                        }
                        case 8880000: {
                            Integer historyCount = AppUtils.getSyncHistorySetting(settingsFragment.activity);
                            // Selects the spinner row whose list entry equals the stored history
                            // count. indexOf compares with equals, so the boxed Integer matches by
                            // value.
                            settingsFragment.historyCountSpinner.setSelection(settingsFragment.historyCounts.indexOf(historyCount));
                            return;
                        }
                        case 8880001: {
                            ArrayList historyCounts = settingsFragment.historyCounts;
                            if (historyCounts == null) return;
                            try {
                                // The spinner's selected entry is saved as the history setting,
                                // and the purge then reads the setting back from storage before
                                // the media-history broadcast goes out. A failure at any step
                                // skips the remaining steps without a report.
                                AppUtils.setSyncHistorySetting(settingsFragment.activity, (Integer) historyCounts.get(settingsFragment.historyCountSpinner.getSelectedItemPosition()));
                                OmcService omcService = settingsFragment.service;
                                omcService.libraryDatabase.purgeDeletedMedia(AppUtils.getSyncHistorySetting(omcService.serviceInstance));
                                omcService.serviceInstance.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MediaHistoryChangeEvent"));
                            } catch (Throwable throwable) {
                            }
                            return;
                        }
                        case 8880005:
                            settingsFragment.setupStorageOptions();
                            // Rebuilds the storage options first so their position is current,
                            // then scrolls the root view to them. getY is a float truncated to
                            // int.
                            settingsFragment.rootView.scrollTo(0, (int)settingsFragment.storageOptions.getY());
                            return;

                        case 8880007:
                            settingsFragment.updateAdobeStatus();
                            return;
                        default: {
                            return;
                        }
                    }
                } catch (Exception exception) {
                    return;
                }
            }

            //AudioPlayer
            case 3: {
                Fragment_AudioPlayer fragment_AudioPlayer = (Fragment_AudioPlayer)this.target.get();
                if (fragment_AudioPlayer == null) return;
                // A null message only reads the static uiHandler and returns. Every other message
                // also needs a service and an attached activity before any code is acted on.
                if (message == null) {
                    MessageHandler uiHandler = Fragment_AudioPlayer.uiHandler;
                    return;
                }
                if (fragment_AudioPlayer.service == null) return;
                if (null == fragment_AudioPlayer.getActivity()) return;
                switch (message.what) {
                    default: {
                        return;
                    }
                    case 3589498:
                        // Rebuilds the activity's options menu unless the activity is gone or
                        // finishing.
                        if (fragment_AudioPlayer.getActivity() == null) return;
                        if (fragment_AudioPlayer.getActivity().isFinishing()) return;
                        fragment_AudioPlayer.getActivity().invalidateOptionsMenu();
                        return;
                    case 6354637:
                    // Both bookmark codes leave the switch and reach the bookmark block below.
                    // Every other code has already returned.
                    case 6354638:
                }
                try {
                    // The bookmark in obj is always deleted first. For 6354638 the same object is
                    // then turned into a Last bookmark with its id reset to -1, saved, and used to
                    // move playback. A part with codec 2 is sought in the current player, and any
                    // other part stops the player and relaunches it for that part. 6354637 only
                    // resumes playback.
                    BookmarkNugget bookmarkNugget = (BookmarkNugget)message.obj;
                    fragment_AudioPlayer.service.deleteBookmark(bookmarkNugget.id, true);
                    if (message.what == 6354638) {
                        bookmarkNugget.type = BookmarkType.Last;
                        bookmarkNugget.id = -1;
                        fragment_AudioPlayer.service.saveBookmark(bookmarkNugget, false, false);
                        PartNugget partNugget = fragment_AudioPlayer.service.loadPart(bookmarkNugget.partId);
                        if (partNugget.codec == 2) {
                            OmcService omcService = fragment_AudioPlayer.service;
                            // The bookmark position is narrowed to int because seekTo takes an int
                            // here. With no player the seek is skipped.
                            int n = (int) bookmarkNugget.position;
                            AudioPlayer audioPlayer = omcService.mediaPlayer;
                            if (audioPlayer == null) return;
                            audioPlayer.seekTo(n);
                            return;
                        }
                        AudioPlayer mediaPlayer = fragment_AudioPlayer.service.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }
                        ActivationStore.launchPlayer(fragment_AudioPlayer.getActivity(), partNugget);
                        return;
                    }
                    fragment_AudioPlayer.service.resumePlayback();
                    return;
                }
                catch (Throwable throwable) {}
                return;
            }

            //BookshelfGrid
            case 4: {
                Fragment_BookshelfGrid fragment_BookshelfGrid = (Fragment_BookshelfGrid)this.target.get();
                if (fragment_BookshelfGrid == null) return;
                MessageHandler messageHandler = Fragment_BookshelfGrid.handler;
                if (message == null) return;
                try {
                    // An arg1 of -1 or below drops the message before any lookup, so senders use a
                    // non-negative arg1 for every code handled here.
                    if (message.arg1 <= -1) return;
                    OmcActivity activity = (OmcActivity)fragment_BookshelfGrid.getActivity();
                    MediaNugget mediaNugget = (MediaNugget)message.obj;
                    // This is an exact class comparison, so a subclass of BookshelfNugget does not
                    // count. It only feeds the format-lock check of 8880008.
                    boolean isBookshelfNugget = mediaNugget != null && mediaNugget.getClass().equals(BookshelfNugget.class);
                    switch (message.what) {
                        case 8880001: {
                            // The download runs on its own thread at priority 4, one below
                            // Thread.NORM_PRIORITY (5), so the UI thread keeps precedence.
                            Thread thread = new BookshelfDownloadThread(fragment_BookshelfGrid, mediaNugget);
                            thread.setPriority(4);
                            thread.start();
                            return;
                        }
                        case 8880002: {
                            BookshelfNugget bookshelfNugget = (BookshelfNugget)mediaNugget;
                            // The sync-start intent goes first to the activity's receivers. On API
                            // 26 and above it is sent again, made explicit to the large widget
                            // provider, because implicit broadcasts no longer reach
                            // manifest-declared receivers from that level onward.
                            Intent intent = new Intent("com.brivavan.mobile.android.mediaconsole.OneSyncStarted");
                            activity.sendBroadcast(intent);
                            if (Build.VERSION.SDK_INT >= 26) {
                                intent.setClass(activity, OmcAppWidgetProviderLarge.class);
                                activity.sendBroadcast(intent);
                            }
                            new TaskThread(fragment_BookshelfGrid, bookshelfNugget, activity, 1).start();
                            return;
                        }
                        case 8880008: {
                            // Locked formats get a plain message dialog and stop there. Otherwise
                            // a yes/no confirmation is shown, and its yes button hands the item
                            // and the grid's handler to a ClickHandler.
                            if (isBookshelfNugget && ((BookshelfNugget)mediaNugget).formatLocked) {
                                DialogParcelUtils.showMessageDialog(activity, "format locked");
                                return;
                            }
                            MessageHandler gridHandler = Fragment_BookshelfGrid.handler;
                            new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(CryptoUtils.formatTitle(mediaNugget.title)).setMessage(activity.getResources().getText(R.string.dialog_earlyreturn)).setPositiveButton(R.string.yes, new ClickHandler(activity, mediaNugget, gridHandler, 3)).setNegativeButton(R.string.no, null).show();
                            return;
                        }
                        case 8880009: {
                            OmcService omcService = fragment_BookshelfGrid.service;
                            // The item's priority field is used as the source id for the lookup. A
                            // lookup failure leaves sourceNugget null, and the share dialog still
                            // opens.
                            int sourceId = mediaNugget.priority;
                            omcService.getClass();
                            SourceNugget sourceNugget = null;
                            try {
                                sourceNugget = omcService.libraryDatabase.findSourceById(sourceId);
                            } catch (Exception exception) {
                            }
                            DialogParcelUtils.showShareDialog(mediaNugget, activity, sourceNugget);
                            return;
                        }
                        case 8880010: {
                            // Same thread setup as 8880001, except that the activity is also
                            // passed to the download thread.
                            Thread thread = new BookshelfDownloadThread(fragment_BookshelfGrid, mediaNugget, activity);
                            thread.setPriority(4);
                            thread.start();
                            return;
                        }
                        case 8880011:
                            DialogParcelUtils.showDeleteDialog(activity, Fragment_BookshelfGrid.handler, mediaNugget, false);
                            return;
                        case 8880014:
                            fragment_BookshelfGrid.service.resumeDownloadQueue();
                            return;
                        // Pull-to-sync overlay states
                        case 22211188: {
                            // Pull-down state: the banner sits above the top by its own height,
                            // taken from the absolute grid scroll. For example, a scroll of -120
                            // and a height of 80 give a y of 40. A non-zero arg2 shows the banner
                            // and zero hides it.
                            fragment_BookshelfGrid.syncMessageLayout.setY(Math.abs(fragment_BookshelfGrid.gridView.getScrollY()) - fragment_BookshelfGrid.syncMessageLayout.getHeight());
                            fragment_BookshelfGrid.syncMessageLayout.setVisibility(message.arg2 != 0 ? View.VISIBLE : View.GONE);
                            fragment_BookshelfGrid.syncMessage.setText(R.string.od_one_pull_down);
                            return;
                        }
                        case 22211189: {
                            fragment_BookshelfGrid.syncMessageLayout.setVisibility(View.VISIBLE);
                            // Here the offset comes from arg2 instead of the grid scroll, again
                            // minus the banner height. For example, an arg2 of 200 and a height of
                            // 80 place the banner at y = 120.
                            fragment_BookshelfGrid.syncMessageLayout.setY(message.arg2 - fragment_BookshelfGrid.syncMessageLayout.getHeight());
                            fragment_BookshelfGrid.syncMessage.setText(R.string.od_one_release);
                            return;
                        }
                        case 22211190: {
                            fragment_BookshelfGrid.syncMessageLayout.setVisibility(View.VISIBLE);
                            fragment_BookshelfGrid.syncMessageLayout.setY(message.arg2 - fragment_BookshelfGrid.syncMessageLayout.getHeight());
                            fragment_BookshelfGrid.syncMessage.setText(R.string.od_one_syncing);
                            // Only this syncing state starts the cloud sync. The other two pull
                            // states just move and relabel the banner.
                            fragment_BookshelfGrid.service.startCloudSync();
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                } catch (Throwable throwable) {
                }
                return;
            }

            //ThunderSetupFragment
            case 5: {
                ThunderSetupFragment thunderSetupFragment = (ThunderSetupFragment)this.target.get();
                if (null == thunderSetupFragment) return;
                if (message == null) return;
                // 8879999 reloads the page. 8880000 falls out of the switch and finishes the host
                // activity unless the activity is gone or finishing.
                switch (message.what) {
                    default: {
                        return;
                    }
                    case 8879999: {
                        thunderSetupFragment.loadPage();
                        return;
                    }
                    case 8880000:
                }
                if (thunderSetupFragment.getActivity() == null) return;
                if (thunderSetupFragment.getActivity().isFinishing()) return;
                thunderSetupFragment.getActivity().finish();
                return;
            }

            //MediaCollectionFragment
            case 6: {
                MediaCollectionFragment mediaCollectionFragment = (MediaCollectionFragment)this.target.get();
                if (mediaCollectionFragment == null) return;
                switch (message.what) {
                    case 8880014: {
                        try {
                            // Resumes the download queue, and any failure is ignored.
                            mediaCollectionFragment.service.resumeDownloadQueue();
                        } catch (Throwable throwable) {
                        }
                        return;
                    }
                    case 8880002: {
                        mediaCollectionFragment.startDownload();
                        return;
                    }
                    case 8880001: {
                        // A non-negative arg1 deletes that single media item. A negative arg1
                        // means a bulk delete of every id in selectedDeleteIds.
                        int n = message.arg1;
                        if (n > -1) {
                            try {
                                mediaCollectionFragment.service.deleteMedia(n, true);
                            } catch (Throwable throwable) {
                            }
                            return;
                        }
                        try {
                            OmcService omcService = mediaCollectionFragment.service;
                            // The queue is paused for the bulk loop only if it is running, and
                            // resumed afterwards only when this call paused it. A queue that was
                            // already paused stays paused.
                            boolean paused = omcService.downloadQueuePaused;
                            if (!paused) {
                                omcService.pauseDownloadQueue();
                            }

                            // Each selected part is either dequeued, when it has a pending
                            // download, or has its file deleted. A lookup error is logged and
                            // shown under code 1003 and counted as not queued, so that part goes
                            // down the file deletion path.
                            for (Integer partId : (ArrayList<Integer>) mediaCollectionFragment.selectedDeleteIds) {
                                OmcService queueService = mediaCollectionFragment.service;
                                partId.getClass();
                                boolean queued;
                                try {
                                    queued = queueService.libraryDatabase.hasDownloadForPart(partId);
                                } catch (Exception exception) {
                                    AppUtils.logError(1003, exception);
                                    String error = queueService.serviceInstance.getResources().getString(R.string.error_downloadsQueue_isPartQueued);
                                    ActivationStore.showError(queueService.serviceInstance, error, exception, 1003);
                                    queued = false;
                                }
                                if (queued) {
                                    mediaCollectionFragment.service.dequeueDownload(partId, true);
                                    continue;
                                }
                                OmcService deleteService = mediaCollectionFragment.service;
                                try {
                                    // A deletion failure for one part is logged and shown under
                                    // code 1038 and does not stop the loop for the remaining
                                    // parts.
                                    deleteService.deletePartFile(deleteService.libraryDatabase.findPartById(partId), true);
                                } catch (Exception exception) {
                                    AppUtils.logError(1038, exception);
                                    ActivationStore.showError(deleteService, deleteService.getApplicationContext().getResources().getString(R.string.error_deletePart), exception, 1038);
                                }
                            }
                            if (!paused) {
                                mediaCollectionFragment.service.resumeDownloadQueue();
                            }
                            // Widgets are refreshed after the bulk delete, with the current
                            // playing state passed along.
                            ActivationStore.updateWidgets(mediaCollectionFragment.getActivity(), -1, -1, -1.0f, mediaCollectionFragment.service.isPlayerPlaying());
                        }
                        catch (Exception exception) {
                        }
                        // The header is updated even when the bulk path threw, because the catch
                        // above is empty.
                        mediaCollectionFragment.updateHeader();
                        return;
                    }
                    case 8880000: {
                        mediaCollectionFragment.updateQueueSwitch();
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }

            //ConnectivityReceiverTask
            case 7: {
                ConnectivityReceiverTask connectivityReceiverTask = (ConnectivityReceiverTask)this.target.get();
                if (connectivityReceiverTask == null) return;
                if (message == null) return;
                // Both codes need a SourceNugget in obj. A null message or a null obj returns
                // before the switch.
                if (message.obj == null) return;
                SourceNugget sourceNugget = (SourceNugget)message.obj;
                switch (message.what) {
                    default: {
                        return;
                    }
                    case 8880011: {
                        ConsoleController sessionState = ((OmcActivity)connectivityReceiverTask.getActivity()).sessionState;
                        Context activity = connectivityReceiverTask.getActivity();
                        MessageHandler handler = ConnectivityReceiverTask.handler;
                        // The delete confirmation is registered with the activity's session state.
                        // Its yes button passes the static ConnectivityReceiverTask handler and
                        // the source to DeleteConfirmListener.
                        sessionState.setDialog(new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(CryptoUtils.formatTitle(sourceNugget.name)).setMessage(activity.getString(R.string.dialog_delete_source)).setPositiveButton(R.string.yes, new DeleteConfirmListener(handler, 0, sourceNugget)).setNegativeButton(R.string.no, null).show());
                        return;
                    }
                    case 8880001:
                        // Hiding a source saves it straight away.
                        sourceNugget.display = Boolean.FALSE;
                        // display is set to false on the same object before it is saved.
                        connectivityReceiverTask.service.saveSource(sourceNugget, true, true);
                }
                return;
            }

            //ReceiverTask
            case 8: {
                ReceiverTask receiverTask = (ReceiverTask)this.target.get();
                if (receiverTask == null ) return;
                switch (message.what) {
                    default: {
                        return;
                    }
                    case 8880001:
                        // Posting refreshTask queues it on the static ReceiverTask handler, so the
                        // refresh runs after this dispatch returns instead of inside it.
                        ReceiverTask.handler.post( receiverTask.refreshTask);
                }
                return;
            }

            //AdobeIdFragment
            case 9: {
                Fragment fragment = (AdobeIdFragment)this.target.get();
                if (fragment == null) return;
                try {
                    // Only 8880007 acts, opening Adobe activation from the fragment's activity.
                    // Exceptions from it are swallowed.
                    switch (message.what) {
                        default: {
                            return;
                        }
                        case 8880007:
                            ActivationStore.showAdobeActivation(fragment.getActivity());
                    }
                    return;

                } catch (Exception exception) {
                }
                return;
            }

            //Fragment_SetupOverDrive
            case 10: {
                Fragment_SetupOverDrive fragment_SetupOverDrive = (Fragment_SetupOverDrive)this.target.get();
                if (fragment_SetupOverDrive == null)  return;
                // 8880013 and 8880000 go back to the intro when an intro layout exists and
                // otherwise exit the app. 8879999 reloads a WebView that already has a URL and
                // otherwise takes the same intro-or-exit path.
                switch (message.what) {
                    default:  {
                        return;
                    }
                    case 8880013:
                    case 8880000:
                        if (fragment_SetupOverDrive.introLayout != null) {
                            fragment_SetupOverDrive.showIntro();
                            return;
                        }
                        ActivationStore.exitApp(fragment_SetupOverDrive.getActivity(), false);
                        return;
                    case 8879999:
                        if (fragment_SetupOverDrive.webView.getUrl() != null) {
                            fragment_SetupOverDrive.webView.reload();
                            return;
                        }
                        if (fragment_SetupOverDrive.introLayout != null) {
                            fragment_SetupOverDrive.showIntro();
                            return;
                        }
                        ActivationStore.exitApp(fragment_SetupOverDrive.getActivity(), false);
                }
                return;
            }

            case 11: {
                Fragment_SetupOverDriveThunder fragment_SetupOverDriveThunder = (Fragment_SetupOverDriveThunder)this.target.get();
                if (fragment_SetupOverDriveThunder == null) return;
                if (message == null) return;
                // Mirrors type 5: 8879999 loads the initial page, and 8880000 falls through to
                // finish the host activity unless it is gone or finishing.
                switch (message.what) {
                    default: {
                        return;
                    }
                    case 8879999:
                        fragment_SetupOverDriveThunder.loadInitialPage();
                        return;
                    case 8880000:

                }
                if (fragment_SetupOverDriveThunder.getActivity() == null) return;
                if (fragment_SetupOverDriveThunder.getActivity().isFinishing()) return;
                fragment_SetupOverDriveThunder.getActivity().finish();
                return;
            }

            case 12: {
                SetupVendorChoiceFragment setupVendorChoiceFragment = (SetupVendorChoiceFragment)this.target.get();
                if (setupVendorChoiceFragment == null) return;
                try {
                    // Only 8880007 acts, opening activation from the fragment's omcActivity. Any
                    // exception is swallowed.
                    if (message.what != 8880007) return;
                    ActivationStore.showAdobeActivation(setupVendorChoiceFragment.omcActivity);
                    return;

                }
                catch (Exception exception) {
                    return;
                }
            }

            case 13: {
                Fragment_VideoPlayer fragment_VideoPlayer = (Fragment_VideoPlayer)this.target.get();
                if (fragment_VideoPlayer == null) return;
                // Dispatch is handed entirely to a static method on Fragment_VideoPlayer, which
                // receives the live fragment and the message.
                Fragment_VideoPlayer.handleMessage(fragment_VideoPlayer, message);
                return;
            }

            case 14: {
                Fragment_Webview fragment_Webview = (Fragment_Webview)this.target.get();
                if (fragment_Webview == null) return;

                switch (message.what) {
                    default:  {
                        return;
                    }
                    case 8880014: {
                        // 8880014 shows an importing title for the url in the message Bundle and
                        // ignores messages with no data or no url. 8880000 exits the app. 8879999
                        // falls through below to reload a WebView that has a URL, or else exits.
                        String url = message.getData() != null ? message.getData().getString("url") : null;
                        if (url == null) return;
                        fragment_Webview.showImportingTitle(url);
                        return;
                    }
                    case 8880000:
                        ActivationStore.exitApp(fragment_Webview.getActivity(), false);
                        return;
                    case 8879999:
                }
                if (fragment_Webview.webView.getUrl() != null) {
                    fragment_Webview.webView.reload();
                    return;
                }
                ActivationStore.exitApp(fragment_Webview.getActivity(), false);
                return;
            }

            case 15: {
                OmcMediaBrowserService omcMediaBrowserService = (OmcMediaBrowserService) this.target.get();
                if (omcMediaBrowserService == null) return;
                try {
                    OmcService omcService = omcMediaBrowserService.service;
                    // The media browser service is stopped only when the player service is present
                    // and not playing, and paused is cleared along with the stop. With a null
                    // service the message does nothing.
                    if (omcService != null && !omcService.isPlayerPlaying()) {
                        omcMediaBrowserService.stopSelf();
                        omcMediaBrowserService.paused = false;
                    }
                    return;

                } catch (Throwable throwable) {
                    // Failures are printed rather than rethrown.
                    throwable.printStackTrace();
                }
                return;
            }

            case 17:
                return;

            //OmcService
            default: {
                OmcService omcService = (OmcService) this.target.get();
                if (omcService == null) return;
                // 2982349 refreshes the network state. 43053461 starts a bookmark sync, but only
                // while the network is connected.
                MessageHandler messageHandler = OmcService.mainHandler;
                if (message == null) return;
                switch (message.what) {
                    default: {
                        return;
                    }
                    case 2982349: {
                        omcService.updateNetworkState();
                        return;
                    }
                    case 43053461:
                        if (!omcService.checkNetworkConnected()) return;
                        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's
                        // default serial executor. arg1 and obj are passed through, and arg2
                        // becomes a boolean that is true only when it equals 1.
                        new BookmarkSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                omcService.getApplicationContext(), omcService, message.arg1, 99999112,
                                message.obj, message.arg2 == 1);
                        return;
                }
            }
        }
    }
}
