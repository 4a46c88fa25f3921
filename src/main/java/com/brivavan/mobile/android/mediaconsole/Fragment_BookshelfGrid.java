/*
 * Shows the user's bookshelf as a grid of titles and turns taps on them into sync, playback,
 * reading or download prompts. The fragment binds to OmcService in onStart and unbinds in onStop.
 * onResume starts the LoaderState from onCreateLoader only when service is non-null, and otherwise
 * asks an existing loader to reload. onLoadFinished stores the result in nuggets and starts a
 * BackgroundTask thread, which is also started when the collection filter changes. Taps are
 * resolved by position against mediaNuggets, and the last grid cell is handled as the add-source
 * button.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.brivavan.mobile.android.mediaconsole.framework.BookshelfNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.OmcGridView;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivationStore;
import unnamed.AudioPlayer;
import unnamed.BackgroundTask;
import unnamed.BookshelfGridAdapter;
import unnamed.ClickHandler;
import unnamed.CryptoUtils;
import unnamed.DialogParcelUtils;
import unnamed.EpubZipNegativeListener;
import unnamed.EpubZipPositiveListener;
import unnamed.LoaderState;
import unnamed.MediaType;
import unnamed.MessageHandler;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.StreamUtils;
import unnamed.StringUtils;
import unnamed.TaskThread;

public class Fragment_BookshelfGrid extends Fragment
        implements LoaderManager.LoaderCallbacks, AdapterView.OnItemSelectedListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so it is shared by every instance; onResume replaces it and onPause clears it, so it
     * is null while the fragment is paused, and onItemClick passes it to the mobile-data dialog.
     */
    public static MessageHandler handler;
    /**
     * -1 until onCreateView restores the "collectionFilter" preference; onItemSelected writes
     * changes back under the same key.
     */
    public Integer collectionFilter = -1;
    public LoaderState loader = null;
    /**
     * Set to true by onCreateLoader and onLoadFinished, and to the caller's choice by
     * requestReload.
     */
    public Boolean loadPending = true;
    public View rootView = null;
    public View syncMessageLayout = null;
    public TextView syncMessage = null;
    public View loadingView;
    public TextView emptyText;
    public OmcGridView gridView;
    /**
     * Raw list from the last finished load; onItemClick instead indexes mediaNuggets by grid
     * position.
     */
    public List nuggets = new ArrayList();
    public ArrayList mediaNuggets = new ArrayList();
    public BookshelfGridAdapter adapter;
    public OmcService service;
    public ActionBar actionBar;
    /**
     * Bound in onStart and unbound in onStop, so calls through service are only expected between
     * those two callbacks.
     */
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(11, this);

    /**
     * Records whether a full reload is wanted, then asks the current loader to reload; with no
     * loader yet only the flag changes.
     */
    public void requestReload(Boolean fullReload) {
        try {
            loadPending = fullReload;

            if (null != loader) {
                loader.onContentChanged();
            }
        } catch(Exception e) {
            // On failure the grid is shown at full opacity and the spinner hidden, so the screen
            // is not left dimmed and loading.
            gridView.setVisibility(View.VISIBLE);
            gridView.setAlpha(1);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        loadPending = true;
        Activity activity = getActivity();

        LoaderState loaderState = new LoaderState(activity);
        loaderState.cachedData = null;
        loaderState.activity = activity;
        // The loader keeps the service reference held at creation time, which onResume ensures is
        // non-null.
        loaderState.service = service;

        return loaderState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.initPreferences(getActivity());
        // Restores the last chosen collection filter, -1 when none was saved.
        collectionFilter = AppUtils.preferences.getInt("collectionFilter", -1);

        rootView = inflater.inflate(R.layout.fragment_bookshelfgrid, container, false);

        loadingView = rootView.findViewById(R.id.loading);
        emptyText = ((TextView) this.rootView.findViewById(R.id.emptyText));

        gridView = (OmcGridView) rootView.findViewById(R.id.gridview);

        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);
        syncMessageLayout = rootView.findViewById(R.id.syncMessageLayout);
        syncMessage = (TextView) rootView.findViewById(R.id.syncMessage);

        AppUtils.initPreferences(getActivity());
        // Applies the saved sort order, "Recent" by default, before the grid is filled.
        StringUtils.applySortType(AppUtils.preferences.getString("collectionSortType", "Recent"));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Bind to the service
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(getActivity(), OmcService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        getActivity().bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        StreamUtils.unbindServiceCallback(this.getActivity(), serviceConnection);
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the add-source button: with 5 cells, position 4.
        int addSourceButtonIndex = parent.getCount() - 1;
        MediaNugget nugget;
        OmcActivity activity = (OmcActivity) getActivity();

        if (null != activity && position != -1) {
            // Positions past the end of mediaNuggets are ignored.
            if (position >= mediaNuggets.size()) {
                return;
            }

            if (position == addSourceButtonIndex) {
                try {
                        SourceNugget sn = (SourceNugget) parent.getItemAtPosition(position);
                        // A null item or a source with id -1 starts adding a new source; dynamic
                        // sources open in the app and others open their opacUrl.
                        if (sn != null && sn.id != -1) {
                            if (sn.dynamic) {
                                ActivationStore.openSource(activity, sn, service);
                            } else {
                                ActivationStore.openUrl(activity, sn.opacUrl, null);
                            }
                        } else {
                            ActivationStore.addSource(activity);
                        }
                    } catch (Throwable e) {}
            } else {
                nugget = (MediaNugget) mediaNuggets.get(position);
                activity = (OmcActivity) getActivity();
                String className = nugget.getClass().getName();
                // Compares exact class names, so only items whose runtime class is BookshelfNugget
                // itself start a sync, not subclasses.
                boolean showSyncDialog = className.equals(BookshelfNugget.class.getName());

                // Handle expired
                if (nugget.isExpired()) {
                    // Expiry is checked before authorization, so an expired title that is also
                    // unauthorized shows only the expired dialog.
                    activity.sessionState.showDialog(DialogParcelUtils.showExpiredDialog(activity, nugget, service, false, false));
                    return;
                }

                // Handle missing authentication
                if (!nugget.isAuthorized(activity)) {
                    activity.sessionState.showDialog(DialogParcelUtils.showInvalidDialog(activity, nugget));
                    return;
                }

                // Start sync
                if (showSyncDialog) {
                    BookshelfNugget bn = (BookshelfNugget) nugget;

                    // The broadcast is sent once implicitly, then again on Android 8+ with the
                    // widget provider set as the target, because implicit broadcasts are not
                    // delivered to manifest-declared receivers there.
                    Intent intent = new Intent("com.brivavan.mobile.android.mediaconsole.OneSyncStarted");
                    activity.sendBroadcast(intent);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setClass(activity, OmcAppWidgetProviderLarge.class);
                        activity.sendBroadcast(intent);
                    }

                    // The sync runs on its own thread, and the return keeps the open and download
                    // logic below from running.
                    new TaskThread(this, bn, activity, 1).start();

                    return;
                }

                // Open titles that are streaming or already have downloads
                if (nugget.kind.equals(MediaType.VideoStreaming) || nugget.downloads != 0) {
                    // Chosen by enum ordinal; ordinals other than 0, 6 and 5 do nothing but still
                    // return.
                    switch (nugget.kind.ordinal()) {
                        case 0:
                            // Only switch parts when a different title than the current one was clicked
                            try {
                                // Playback switches only when the clicked sequence differs from
                                // the current media id; autoplay defaults to true, and any error
                                // is ignored so openMedia still runs.
                                if (nugget.sequence.intValue() != service.getCurrentMediaId()) {
                                    OmcService mediaService = service;
                                    int clickedMediaID = nugget.sequence;

                                    AppUtils.initPreferences(activity);
                                    boolean autoplay = AppUtils.preferences.getBoolean("autoPlayEnabled", true);

                                    AudioPlayer player = mediaService.mediaPlayer;

                                    if (player != null) {
                                        player.playMedia(clickedMediaID, autoplay);
                                    }
                                }
                            } catch (Throwable t) { }

                            ActivationStore.openMedia(getActivity(), nugget, service);
                            break;
                        case 6:
                            ActivationStore.startPlayback(getActivity(), nugget, -1, 0.0f, true, service);
                            break;
                        case 5:
                            // The saved bookmark for this title's sequence is loaded from the
                            // service before the book opens.
                            ActivationStore.openEpub(getActivity(), nugget, service.loadBookmark(nugget.sequence), service);
                            break;
                        default:
                            break;
                    }
                    return;
                }

                AlertDialog dlg = null;

                if (nugget.downloads == 0) {
                    EpubZipNegativeListener no = new EpubZipNegativeListener(activity, 5);

                    if (nugget.copies > 0) {
                        try {
                            // Three outcomes: no service or an unpaused queue shows an OK notice;
                            // a paused queue on a non-metered network, or with mobile data
                            // allowed, asks to resume downloads; a paused queue on a metered
                            // network without mobile data shows the mobile-data dialog.
                            dlg = (null == service || !service.downloadQueuePaused) ?
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.mipmap.ic_launcher)
                                            .setTitle(CryptoUtils.formatTitle(nugget.title))
                                            .setMessage(activity.getString(R.string.dialog_no_parts_downloading))
                                            .setPositiveButton(R.string.ok, no)
                                            .show() : (!service.onMeteredNetwork || AppUtils.getMobileData(activity)) ?
                                    new AlertDialog.Builder(activity)
                                            .setIcon(R.mipmap.ic_launcher)
                                            .setTitle(CryptoUtils.formatTitle(nugget.title))
                                            .setMessage(R.string.dialog_resume_downloads)
                                            .setPositiveButton(R.string.yes,
                                                    new ClickHandler(service, activity, nugget, 5))
                                            .setNegativeButton(R.string.no, no)
                                            .show()
                                    : DialogParcelUtils.showMobileDataDialog(activity, null, handler);
                        } catch (Exception e) {
                            // squelch
                        }
                    } else {
                        // With no copies the user is asked whether to get the title, and eBooks
                        // get their own message.
                        dlg = new AlertDialog.Builder(activity)
                                .setIcon(R.mipmap.ic_launcher)
                                .setTitle(CryptoUtils.formatTitle(nugget.title))
                                .setMessage((nugget.kind.equals(MediaType.eBook)) ? R.string.dialog_no_parts_ebook : R.string.dialog_no_parts)
                                .setPositiveButton(R.string.yes, new EpubZipPositiveListener(activity, nugget, 1))
                                .setNegativeButton(R.string.no, no)
                                .show();
                    }
                }

                // dlg stays null if building the dialog threw.
                activity.sessionState.showDialog(dlg);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only acts when the grid is at full opacity, so not while dimmed for a first load, and
        // never on the add-source cell; it opens the cell's menu if its button is visible.
        if (gridView.getAlpha() == 1 &&
                position < parent.getCount() - 1) {

            View menuButton = view.findViewById(R.id.titleMenu);

            if (menuButton.getVisibility() == View.VISIBLE)
                menuButton.performClick();
        }

        // Always consumes the long press, so no regular click follows it.
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected row id is the filter; picking the current filter again does nothing.
        if (collectionFilter != (int) id) {
            collectionFilter = (int) id;

            // The grid is rebuilt on a background thread below normal priority, then the choice is
            // saved.
            Thread thread = new BackgroundTask(3, this);
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            thread.start();

            AppUtils.initPreferences(getActivity());
            SharedPreferences.Editor editor = AppUtils.preferences.edit();
            editor.putInt("collectionFilter", collectionFilter);
            editor.apply();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    ////////////////////////////////////////
    //            Fragment Lifecycle
    ////////////////////////////////////////
    @Override
    public void onPause() {
        // Pending messages are removed before the handler is dropped, so none are delivered to the
        // fragment while it is paused.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        MessageHandler messageHandler = new MessageHandler(4);
        // The handler refers to the fragment through a weak reference, so queued messages do not
        // keep it alive; the grid also gets it for scroll events.
        messageHandler.target = new WeakReference<>(this);
        handler = messageHandler;
        gridView.scrollHandler = messageHandler;

        if (null != service) {
            if (null == loader) {
                // The grid is dimmed to half opacity until the first load finishes, which also
                // blocks long presses.
                gridView.setAlpha(0.5f);
                loader = (LoaderState) getLoaderManager().initLoader(0, null, this);
            } else {
                loader.onContentChanged();
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        nuggets = (List) data;
        // loadPending is set back to true and the grid is rebuilt on a background thread at
        // below-normal priority.
        loadPending = true;

        Thread thread = new BackgroundTask(3, this);
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        thread.start();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
