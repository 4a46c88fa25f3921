/*
 * Hands a bound service to whichever holder the constructor's kind selects. The holder is passed
 * as target and cast to the type that kind's case expects. On connect, most cases take the
 * OmcService from an in-process ServiceBinder, store it on the target and start that target's own
 * work, such as loading media, refreshing views or starting title imports. Kind 28 instead wraps
 * the raw binder as a provider-info interface under a lock and releases a latch. Any kind without
 * a case treats the target as a session collection context that gets a Messenger and its queued
 * items. On disconnect the same kind clears what connect stored, or leaves the target alone.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.media.MediaBrowserServiceCompat;

import com.google.android.gms.wearable.MessageEvent;
import com.brivavan.mobile.android.mediaconsole.Activity_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.Activity_Bookshelf;
import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;
import com.brivavan.mobile.android.mediaconsole.Activity_Library;
import com.brivavan.mobile.android.mediaconsole.Activity_Library_SearchResult;
import com.brivavan.mobile.android.mediaconsole.Activity_Library_TitleDetails;
import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.Activity_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.Activity_Webview;
import com.brivavan.mobile.android.mediaconsole.Fragment_BookshelfGrid;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.Fragment_Webview;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcContentProvider;
import com.brivavan.mobile.android.mediaconsole.OmcMediaBrowserService;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.OmcWearableListenerService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.SlidingTabLayout;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.BookshelfNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;

/** Service connection shared by many components; {@code kind} selects which target receives the bound service. */
public final class OmcServiceConnection implements ServiceConnection {
    /**
     * Chooses the switch case in both callbacks: each of 0 to 28 names one target type, and any
     * other value takes the session-collection branch.
     */
    public final int kind;
    /**
     * Receiver of the service; its runtime class must match the kind, or the cast in the chosen
     * case throws ClassCastException.
     */
    public final Object target;

    public OmcServiceConnection(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onServiceBindFinished(ComponentName name) {

    }

    private final void onServiceIdle(ComponentName name) {

    }

    private final void onServiceBindStarted(ComponentName name) {

    }

    private final void onServiceRetired(ComponentName name) {

    }

    private final void onServiceDetached(ComponentName name) {

    }

    /**
     * Every numbered case except 28 casts the binder to ServiceBinder, so the service must be
     * bound in-process with that binder type. Case 25 swallows a failed cast and case 2 logs
     * any Exception; the other cases let it propagate.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
        // Scratch local that several cases reuse only to pass the service on to their target.
        OmcService omcService;
        switch (kind) {
            case 0:
                // Activity_AudioPlayer
                Activity_AudioPlayer player = (Activity_AudioPlayer) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                player.omcService = omcService;
                // Turns the drawer indicator off and sets lock mode 1; any Throwable here, such as
                // from a null drawer field, is ignored so that loadCurrentMedia still runs.
                try {
                    player.drawerToggle.setDrawerIndicatorEnabled(false);
                    player.drawerLayout.setDrawerLockMode(1);
                } catch (Throwable ignored) {}
                // Runs after the service field is set and outside the drawer guard.
                player.loadCurrentMedia();
                break;
            case 1:
                // Activity_Bookshelf
                Activity_Bookshelf bookshelf = (Activity_Bookshelf) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                bookshelf.omcService = omcService;
                // The drawer's adapter marks the bookshelf as the current destination once both
                // the drawer list and its adapter exist.
                if (bookshelf.drawerList != null && bookshelf.drawerList.getAdapter() != null) {
                    ((LayoutManagerState) bookshelf.drawerList.getAdapter()).selected = ScreenType.Bookshelf;
                }
                break;
            case 2:
                // Activity_EpubReader
                Activity_EpubReader reader = (Activity_EpubReader) target;
                // Any Exception in this block ends the remaining steps and is logged; the drawer
                // setup runs afterwards in its own guard.
                try {
                    reader.omcService = ((ServiceBinder) serviceBinder).service;
                    // The handler is static, so only the first connect creates it, and it stays
                    // built on that first reader instance for later connects.
                    if (Activity_EpubReader.handler == null) {
                        Activity_EpubReader.handler = new MessageHandler(reader);
                    }
                    // A null pager means nothing is shown yet, so media is loaded; otherwise the
                    // open book keeps its pager, and only its bookmark and a scheduled update are
                    // refreshed.
                    if (reader.pager == null) {
                        // After a restore, the intent's extras are replaced by a bundle holding
                        // only mediaId and, when a bookmark exists, its id, so every other extra
                        // is dropped. For example, mediaId 42 with bookmark 7 leaves {mediaId=42,
                        // bookmarkId=7}, and without a bookmark it leaves just {mediaId=42}.
                        if (reader.restoredFromState) {
                            if (reader.getIntent().hasExtra("mediaId")) {
                                int requestedMediaId = reader.getIntent().getIntExtra("mediaId", 0);
                                Bundle b = new Bundle();
                                b.putInt("mediaId", requestedMediaId);
                                BookmarkNugget bk = reader.omcService.loadBookmark(requestedMediaId);
                                if (bk != null) {
                                    b.putInt("bookmarkId", bk.id);
                                }
                                reader.getIntent().replaceExtras(b);
                            }
                        }
                        reader.loadMedia();
                    } else {
                        // Uses the reader's current mediaId and media fields rather than the
                        // intent.
                        reader.syncBookmark = reader.omcService.loadBookmark(reader.mediaId);
                        reader.omcService.scheduleUpdate(reader.media, 88734674, true);
                    }
                } catch (Exception ex) {
                    Log.e("Activity_EpubReader", "Failed to load media on service connect", ex);
                }
                // Runs even when the load above failed, and any failure here is ignored.
                try {
                    reader.drawerToggle.setDrawerIndicatorEnabled(false);
                    reader.drawerLayout.setDrawerLockMode(1);
                } catch (Throwable ignored) {}
                break;
            case 3:
                LibraryCollection[] collections = Activity_Library.collections;
                break;
            case 4:
                int searchFlag = Activity_Library_SearchResult.DEFAULT_FLAG;
                break;
            case 5:
                int detailsFlag = Activity_Library_TitleDetails.DEFAULT_FLAG;
                break;
            case 6:
                // Activity_Splash
                Activity_Splash splash = (Activity_Splash) target;
                splash.service2 = ((ServiceBinder) serviceBinder).service;
                // Static handler that only the first splash to connect creates; later connects
                // reuse it.
                if (Activity_Splash.handler == null) {
                    Activity_Splash.handler = new MessageHandler(splash);
                }
                // On first run the intent is not read at all, and the import listener is posted
                // with no delay.
                if (splash.firstRun) {
                    Activity_Splash.handler.postDelayed(splash.importDialogListener, 0);
                } else {
                    Intent intent = splash.getIntent();
                    // A null intent leaves the splash with nothing posted.
                    if (intent != null) {
                        try {
                            String action = intent.getAction();
                            Uri data = intent.getData();
                            // A data URI with the auth scheme prefix takes priority over every
                            // other branch, including a mediaId extra.
                            if (data != null && data.getScheme() != null && data.getScheme().startsWith("com.brivavan.auth")) {
                                ActivationStore.handleAuthUri(splash, data.toString(), null);
                            } else {
                                // A value of -1 stands for a missing extra, and any id from 0 up
                                // is loaded and routed directly, even under action MAIN. For
                                // example, MAIN with mediaId 5 routes media 5 and shows no
                                // message.
                                int numi = intent.getIntExtra("mediaId", -1);
                                if (numi > -1) {
                                    MediaNugget nugget = splash.service2.loadMedia(numi);
                                    splash.routeNugget(nugget);
                                } else if ((action == null || action.equals("android.intent.action.MAIN"))) {
                                    if (splash.service2.isPlayerPlaying()) {
                                        splash.messageView.setText(splash.getResources().getText(R.string.splash_loading_media_player));
                                    } else {
                                        splash.messageView.setText(splash.getResources().getText(R.string.splash_loading_media_collection));
                                    }
                                    splash.messageView.setVisibility(View.VISIBLE);
                                    Activity_Splash.handler.postDelayed(splash.importDialogListener, 500);
                                } else if (
                                        (action.equals("com.google.android.gms.actions.SEARCH_ACTION") || action
                                                .equals("android.media.action.MEDIA_PLAY_FROM_SEARCH"))
                                                && intent.hasExtra("query")
                                ) {
                                    String str2 = intent.getStringExtra("query");
                                    ArrayList<MediaNugget> mediaNuggets = splash.service2.findMediaByUrl(str2);
                                    if (mediaNuggets != null && mediaNuggets.size() > 0) {
                                        MediaNugget nugget = mediaNuggets.get(0);
                                        splash.routeNugget(nugget);
                                    } else {
                                        splash.exitToMain();
                                    }
                                } else {
                                    // Any other action, or a search action without a query, goes
                                    // to handleIntent.
                                    splash.handleIntent(intent);
                                }
                            }
                        } catch (final Throwable ex) {
                            // Logged with code 1065. Then every pending callback and message on
                            // the shared handler is removed (null token), so nothing queued
                            // earlier fires. The dialog is given that handler and the import
                            // listener as its callback.
                            AppUtils.logError(1065, ex);
                            Activity_Splash.handler.removeCallbacksAndMessages(null);
                            DialogParcelUtils.showMessageDialogWithCallback(splash, ex.getMessage(), Activity_Splash.handler, splash.importDialogListener);
                        }
                    }
                }
                break;
            case 7:
                // Activitiy_VideoPlayer
                Activity_VideoPlayer videoPlayer = (Activity_VideoPlayer) target;
                // The service is stored before the drawer step, and playFromIntent(false) runs
                // even if that step failed.
                videoPlayer.service3 = ((ServiceBinder) serviceBinder).service;
                try {
                    videoPlayer.drawerToggle.setDrawerIndicatorEnabled(false);
                    videoPlayer.drawerLayout.setDrawerLockMode(1);
                } catch (Throwable ignored) {}
                videoPlayer.playFromIntent(false);
                break;
            case 8:
                // Activity_Webview
                Activity_Webview webview = (Activity_Webview) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                webview.service = omcService;
                // Static exit handler that only the first webview to connect creates.
                if (Activity_Webview.exitHandler == null) {
                    Activity_Webview.exitHandler = new MessageHandler(webview);
                }
                break;
            case 9:
                // AppSettingsFragment
                AppSettingsFragment settings = (AppSettingsFragment) target;
                settings.service = ((ServiceBinder) serviceBinder).service;
                // Settings are built only once the service is available.
                settings.setupSettings();
                break;
            case 10:
                // AudioSettingsFragment
                AudioSettingsFragment presenter = (AudioSettingsFragment) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                presenter.service = omcService;
                // The refresh runs after the service is set.
                presenter.refresh();
                break;
            case 11:
                // Fragment_BookshelfGrid
                Fragment_BookshelfGrid fragment = (Fragment_BookshelfGrid) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                fragment.service = omcService;
                // The loader is initialised once per fragment instance, with id 0 and the fragment
                // as callbacks; a reconnect keeps the existing loader.
                if (fragment.loader == null) {
                    fragment.loader = (LoaderState) fragment.getLoaderManager().initLoader(0, null, fragment);
                }
                try {
                    Activity act = fragment.getActivity();
                    Calendar calendar = Calendar.getInstance();
                    AppUtils.initPreferences(act);
                    Date checkTime = null;
                    try {
                        // A missing, empty or unparseable systemCheck preference leaves checkTime
                        // null, which forces the import below.
                        checkTime = IsoDateUtils.parseDate(AppUtils.preferences.getString("systemCheck", ""));
                    } catch (Exception ignored) {}
                    // The threshold is now minus 24 hours, and the import task runs when the last
                    // check is older. For example, with a last check yesterday at 09:00 and now
                    // 10:00, the threshold is yesterday 10:00, so it runs; a check yesterday at
                    // 11:00 would skip it.
                    calendar.add(Calendar.HOUR, -24);
                    if ((checkTime == null || checkTime.before(calendar.getTime())) && fragment.service != null) {
                        new ImportTask(2).execute(fragment.service, fragment.getActivity(), Fragment_BookshelfGrid.handler);
                    }
                } catch (Throwable ex2) {
                    AppUtils.logError(1089, ex2);
                }
                // The title import thread starts on every connect, independent of the 24-hour
                // check, at priority 4, one below Thread.NORM_PRIORITY. A failure to build or
                // start it is logged with code 1099.
                try {
                    OmcService importService = fragment.service;
                    Thread thread = new TitleImportThread(importService.licenseState, importService.serviceInstance,
                            ActivationStore.getDeviceInfo(importService, false), importService.clientId, importService.libraryDatabase);
                    thread.setName("ImportingTitles");
                    thread.setPriority(4);
                    thread.start();
                } catch (Throwable ex3) {
                    AppUtils.logError(1099, ex3);
                }
                break;
            case 12:
                // ThunderSetupFragment
                ThunderSetupFragment setupFragment = (ThunderSetupFragment) target;
                setupFragment.omcService = ((ServiceBinder) serviceBinder).service;
                setupFragment.loadPage();
                break;
            case 13:
                // MediaCollectionFragment
                MediaCollectionFragment mediaCollectionFragment = (MediaCollectionFragment) target;
                mediaCollectionFragment.service = ((ServiceBinder) serviceBinder).service;
                try {
                    // The switch shows on when the download queue is not paused; a failure here,
                    // such as from a null switch, is ignored.
                    mediaCollectionFragment.downloadQueueSwitch.setChecked(!mediaCollectionFragment.service.downloadQueuePaused);
                } catch (Throwable ignored) {}
                // With no parts the whole collection is shown; otherwise the first part's start
                // index opens the media, so parts must be non-empty here.
                if (mediaCollectionFragment.parts == null) {
                    mediaCollectionFragment.showCollection();
                } else {
                    mediaCollectionFragment.showMedia(((PartNugget) mediaCollectionFragment.parts.get(0)).startIndex);
                }
                break;
            case 14:
                // ConnectivityReceiverTask
                ConnectivityReceiverTask task = (ConnectivityReceiverTask) target;
                task.service = ((ServiceBinder) serviceBinder).service;
                ConnectivityReceiverTask.refresh(task);
                break;
            case 15:
                // ReceiverTask
                ReceiverTask task_ = (ReceiverTask) target;
                task_.service = ((ServiceBinder) serviceBinder).service;
                ReceiverTask.refresh(task_);
                break;
            case 16:
                // OneSignInFragment
                OneSignInFragment signInFragment = (OneSignInFragment) target;
                signInFragment.service = ((ServiceBinder) serviceBinder).service;
                signInFragment.refreshAccountView();
                break;
            case 17:
                // AdobeIdFragment
                AdobeIdFragment adobeIdFragment = (AdobeIdFragment) target;
                adobeIdFragment.service = ((ServiceBinder) serviceBinder).service;
                adobeIdFragment.refreshView();
                break;
            case 18:
                // Fragment_SetupOverDrive
                ((Fragment_SetupOverDrive) target).service = ((ServiceBinder) serviceBinder).service;
                break;
            case 19:
                // Fragment_SetupOverDriveThunder
                Fragment_SetupOverDriveThunder fragment1 = (Fragment_SetupOverDriveThunder) target;
                fragment1.service = ((ServiceBinder) serviceBinder).service;
                fragment1.loadInitialPage();
                break;
            case 20:
                // SetupVendorChoiceFragment
                SetupVendorChoiceFragment choiceFragment = (SetupVendorChoiceFragment) target;
                choiceFragment.omcService = ((ServiceBinder) serviceBinder).service;
                // Only while the fragment is attached and visible, the child button is hidden when
                // a token is stored and shown when none is.
                if (choiceFragment.getActivity() != null && choiceFragment.isVisible()) {
                    boolean hasToken = AppUtils.getOneToken(choiceFragment.getActivity()) != null;
                    choiceFragment.childButton.setVisibility(hasToken ? View.GONE : View.VISIBLE);
                }
                break;
            case 21:
                // LibrarySearchFragment
                LibrarySearchFragment librarySearchFragment = (LibrarySearchFragment) target;
                librarySearchFragment.omcService = ((ServiceBinder) serviceBinder).service;
                FragmentActivity activity = librarySearchFragment.getActivity();
                // bindRunnable runs on the UI thread only once a feed exists and the fragment is
                // attached; runOnUiThread runs it at once if already on that thread.
                if (librarySearchFragment.feed != null && activity != null) {
                    librarySearchFragment.getActivity().runOnUiThread(librarySearchFragment.bindRunnable);
                }
                break;
            case 22:
                // FragmentHolder
                FragmentHolder holder = (FragmentHolder) target;
                holder.service = ((ServiceBinder) serviceBinder).service;
                // Media and tab index come from the hosting activity's intent, and the index
                // defaults to 0.
                holder.media = holder.getActivity().getIntent().getParcelableExtra("media");
                holder.tabIndex = holder.getActivity().getIntent().getIntExtra("index", 0);
                // This is an exact class match, so a subclass of BookshelfNugget does not count as
                // a bookshelf.
                holder.isBookshelf = holder.media.getClass().equals(BookshelfNugget.class);
                try {
                    if (holder.service != null && holder.media != null) {
                        // Source and rights are looked up by the media's sequence. The loaded
                        // rights fill in the media only when it had none, but the description
                        // state always gets them.
                        SourceNugget source = holder.service.loadSource(holder.media.sequence);
                        RightsNugget rights = holder.service.loadRights(holder.media.sequence);
                        if (holder.media.rights == null) {
                            holder.media.rights = rights;
                        }
                        String summary = null;
                        // For bookshelf items the description is read from the library database. A
                        // failure there is logged and shown with code 1012, and the steps below
                        // still run with a null summary.
                        if (holder.isBookshelf) {
                            OmcService descriptionService = holder.service;
                            try {
                                summary = descriptionService.libraryDatabase.getMediaDescription(holder.media.sequence);
                            } catch (Exception ex) {
                                AppUtils.logError(1012, ex);
                                String message = descriptionService.serviceInstance.getResources()
                                        .getString(R.string.error_getMediaDescription);
                                ActivationStore.showError(descriptionService.serviceInstance, message, ex, 1012);
                            }
                        } else {
                            summary = holder.service.loadMediaDescription(holder.media.sequence);
                        }
                        Spanned str = CryptoUtils.toSpanned(summary);
                        MediaDescriptionState mediaDescriptionState = holder.descriptionState;
                        MediaNugget mediaNugget = holder.media;
                        OmcService omcService2 = holder.service;
                        mediaDescriptionState.media = mediaNugget;
                        mediaDescriptionState.description = str;
                        mediaDescriptionState.rights = rights;
                        mediaDescriptionState.source = source;
                        mediaDescriptionState.service = omcService2;
                        mediaDescriptionState.isBookshelf = mediaNugget.getClass().equals(BookshelfNugget.class);

                        // The chapter list and task holder get the media and service only for
                        // non-bookshelf items.
                        if (!holder.isBookshelf) {
                            ChapterListFragment chapterListFragment = holder.chapterListFragment;
                            MediaNugget mediaNugget2 = holder.media;
                            OmcService omcService3 = holder.service;
                            chapterListFragment.media = mediaNugget2;
                            chapterListFragment.service = omcService3;
                            chapterListFragment.updateEmptyState();
                            ServiceTaskHolder holder2 = holder.taskHolder;
                            MediaNugget mediaNugget3 = holder.media;
                            OmcService omcService4 = holder.service;
                            holder2.media = mediaNugget3;
                            holder2.service = omcService4;
                        }
                        // Removing index 1 twice drops the second and third pages: [A, B, C, D]
                        // becomes [A, C, D], then [A, D]. This needs at least three pages and
                        // happens before the adapter is set.
                        if (holder.isBookshelf) {
                            holder.pages.remove(1);
                            holder.pages.remove(1);
                        }
                        holder.viewPager.setAdapter(holder.pagerAdapter);
                        // The tab index is applied after the adapter, so it counts positions in
                        // the page list left after any removal.
                        holder.viewPager.setCurrentItem(holder.tabIndex);
                        SlidingTabLayout mSlidingTabLayout = holder.slidingTabLayout;
                        mSlidingTabLayout.tabsEqualWidth = true;
                        // The action bar title is then formatted as "<details label> - <media
                        // title>".
                        mSlidingTabLayout.attachPager(holder.viewPager);
                        ((OmcActivity) holder.getActivity()).getSupportActionBar().setTitle(String.format("%s - %s", holder.getString(R.string.menu_details),
                                CryptoUtils.toSpanned(holder.media.title)));
                    }
                } catch (Throwable ex4) {
                    // Any failure ends the setup at that step and only prints the stack trace.
                    ex4.printStackTrace();
                }
                break;
            case 23:
                // Fragment_Webview
                Fragment_Webview fragment_webview = (Fragment_Webview) target;
                fragment_webview.service = ((ServiceBinder) serviceBinder).service;
                boolean online = true;
                // If the connectivity check throws, online stays true.
                try {
                    online = fragment_webview.service.checkNetworkConnected();
                } catch (Throwable ignored) {}
                TextView messageView = fragment_webview.rootView.findViewById(R.id.appMessage);
                messageView.setText(online ? "" : fragment_webview.getActivity().getString(R.string.error_no_connection));
                // The message view is shown only when it has text, which happens only when
                // offline.
                messageView.setVisibility(messageView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                // The pending URL loads only if the web view exists, has no page yet, the device
                // is online and the state was not restored.
                if (fragment_webview.webView != null && fragment_webview.webView.getUrl() == null && online && !fragment_webview.stateRestored) {
                    fragment_webview.loadPendingUrl();
                }
                break;
            case 24:
                // OmcActivity
                OmcActivity omcActivity = (OmcActivity) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                omcActivity.service = omcService;
                // Drawer setup with false runs once the service is present.
                omcActivity.setupDrawer(false);
                break;
            case 25:
                // OmcContentProvider
                try {
                    ServiceBinder binder = (ServiceBinder) serviceBinder;
                    omcService = binder.service;
                    ((OmcContentProvider) target).service = omcService;
                } catch (Exception ignored) {
                }
                break;
            case 26:
                // OmcMediaBrowserService
                OmcMediaBrowserService browserService = (OmcMediaBrowserService) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                browserService.service = omcService;
                // The controller comes from the application for this service, and its session
                // listener is pointed at this browser service's callback.
                MediaSessionController controller = ((OmcApplication) browserService.getApplicationContext()).getMediaController(browserService.service);
                browserService.controller = controller;
                controller.sessionListener = browserService.callback;
                MediaSessionCompat.Token mediaSessionToken = null;
                // A token is set only when the controller has a session whose token is non-null;
                // otherwise setSessionToken is skipped.
                if ((controller.mediaSession != null ? controller.mediaSession.getSessionToken() : null) != null) {
                    if (controller.mediaSession != null) {
                        mediaSessionToken = controller.mediaSession.getSessionToken();
                    }
                    if (mediaSessionToken == null) {
                        throw new IllegalArgumentException("Session token may not be null");
                    }
                    // The served MediaBrowserServiceCompat keeps the token and hands it to its
                    // connected browsers; a second connect that finds a session token throws
                    // IllegalStateException there.
                    browserService.setSessionToken(mediaSessionToken);
                }

                // Sent whether or not a token was set.
                browserService.onEvent("FirstRunChanged");
                break;
            case 27:
                // OmcWearableListenerService
                OmcWearableListenerService wearableListenerService = (OmcWearableListenerService) target;
                omcService = ((ServiceBinder) serviceBinder).service;
                wearableListenerService.service = omcService;
                MessageEvent eventHolder = wearableListenerService.pendingEvent;
                // An event that arrived before the bind is handled once, then cleared so that a
                // later connect does not replay it.
                if (eventHolder != null) {
                    wearableListenerService.handleEvent(eventHolder);
                    wearableListenerService.pendingEvent = null;
                }
                break;
            case 28:
                // ComplicationState
                Object state = ((ComplicationState) target).lock;
                // The lock guards providerInfoService against the disconnect path, which clears it
                // under the same lock.
                synchronized (state) {
                    ComplicationState complicationState = (ComplicationState) target;

                    int i = ComplicationConstants.version;
                    ProviderInfoStub presenter2;
                    // A null binder stores null. queryLocalInterface returns the stub directly
                    // when the service lives in this process; otherwise a proxy wraps the binder
                    // for cross-process calls.
                    if (serviceBinder == null) {
                        presenter2 = null;
                    } else {
                        IInterface iInterface = serviceBinder.queryLocalInterface("android.support.wearable.complications.IProviderInfoService");
                        if (iInterface instanceof ProviderInfoStub) {
                            presenter2 = (ProviderInfoStub) iInterface;
                        } else {
                            presenter2 = new ProviderInfoProxy(serviceBinder, "android.support.wearable.complications.IProviderInfoService", 0);
                        }
                    }
                    // The latch is counted down after the lock is released, so a thread waiting on
                    // it finds the field already set, even when the value is null.
                    complicationState.providerInfoService = presenter2;
                }
                ((CountDownLatch) ((ComplicationState) target).latch).countDown();
                break;
            default:
                // Any kind outside 0 to 28 lands here, so the target must be a CollectionContext.
                CollectionContext collectionContext = (CollectionContext) target;
                // The logged queue size is taken before the drain.
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size " + ((LinkedBlockingDeque) collectionContext.pendingQueue).size());
                // The messenger is set, then everything already queued is drained in order into a
                // list and handed to a SessionCollector. That collector is launched on a scope
                // built from the context's dispatcher, and items queued after the drain stay in
                // the queue.
                collectionContext.messenger = new Messenger(serviceBinder);
                ArrayList toProcess = new ArrayList<>();
                ((LinkedBlockingDeque) collectionContext.pendingQueue).drainTo(toProcess);
                SessionCollector collector =
                        new SessionCollector(collectionContext, toProcess, null);
                BaseUtils.launch(ObjectUtils.createScope((DispatcherContext) collectionContext.dispatcherContext), collector);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // Each case undoes its connect assignment, while kinds 3, 4, 5, 8, 12, 18, 19 and 23
        // change nothing on disconnect.
        switch (kind) {
            case 0:
                // Activity_AudioPlayer
                ((Activity_AudioPlayer) target).omcService = null;
                break;
            case 1:
                // Activity_Bookshelf
                ((Activity_Bookshelf) target).omcService = null;
                break;
            case 2:
                // Activity_EpubReader
                ((Activity_EpubReader) target).omcService = null;
                break;
            case 3:
                LibraryCollection[] collections = Activity_Library.collections;
                break;
            case 4:
                int searchFlag = Activity_Library_SearchResult.DEFAULT_FLAG;
                break;
            case 5:
                int detailsFlag = Activity_Library_TitleDetails.DEFAULT_FLAG;
                break;
            case 6:
                // Activity_Splash
                ((Activity_Splash) target).service2 = null;
                break;
            case 7:
                // Activity_VideoPlayer
                ((Activity_VideoPlayer) target).service3 = null;
                break;
            case 8:
                // Activity_Webview
                break;
            case 9:
                // AppSettingsFragment
                ((AppSettingsFragment) target).service = null;
                break;
            case 10:
                // AudioSettingsFragment
                ((AudioSettingsFragment) target).service = null;
                break;
            case 11:
                // Fragment_BookshelfGrid
                ((Fragment_BookshelfGrid) target).service = null;
                break;
            case 12:
                // ThunderSetupFragment
                break;
            case 13:
                // MediaCollectionFragment
                ((MediaCollectionFragment) target).service = null;
                break;
            case 14:
                // ConnectivityReceiverTask
                ((ConnectivityReceiverTask) target).service = null;
                break;
            case 15:
                // ReceiverTask
                ((ReceiverTask) target).service = null;
                break;
            case 16:
                // OneSignInFragment
                ((OneSignInFragment) target).service = null;
                break;
            case 17:
                // AdobeIdFragment
                ((AdobeIdFragment) target).service = null;
                break;
            case 18:
                // Fragment_SetupOverDrive
                break;
            case 19:
                // Fragment_SetupOverDriveThunder
                break;
            case 20:
                // SetupVendorChoiceFragment
                ((SetupVendorChoiceFragment) target).omcService = null;
                break;
            case 21:
                // LibrarySearchFragment
                ((LibrarySearchFragment) target).omcService = null;
                break;
            case 22:
                // FragmentHolder
                ((FragmentHolder) target).service = null;
                break;
            case 23:
                // Fragment_Webview
                break;
            case 24:
                // OmcActivity
                ((OmcActivity) target).service = null;
                break;
            case 25:
                // OmcContentProvider
                ((OmcContentProvider) target).service = null;
                break;
            case 26:
                // OmcMediaBrowserService
                ((OmcMediaBrowserService) target).service = null;
                break;
            case 27:
                // OmcWearableListenerService
                ((OmcWearableListenerService) target).service = null;
                break;
            case 28:
                // ComplicationState
                Object state = ((ComplicationState) target).lock;
                // Same lock as on connect, so clearing cannot interleave with the store there.
                synchronized (state) {
                    ((ComplicationState) target).providerInfoService = null;
                }
                break;
            default:
                // Only the messenger is dropped; pendingQueue is not touched here.
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService");
                ((CollectionContext) target).messenger = null;
        }
    }
}
