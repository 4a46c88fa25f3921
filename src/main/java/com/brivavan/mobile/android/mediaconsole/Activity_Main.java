package com.brivavan.mobile.android.mediaconsole;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen that lists titles from the connected phone. Data, message and capability listeners
 * are registered only between onResume and onPause.
 */
public class Activity_Main extends WearableActivity
        implements
        DataClient.OnDataChangedListener,
        MessageClient.OnMessageReceivedListener,
        CapabilityClient.OnCapabilityChangedListener {

    private static final String TAG = Activity_Main.class.getSimpleName();
    private GridViewPager gridViewPager;
    private DotsPageIndicator dotsPageIndicator;
    private GridPagerAdapter_Main gridPagerAdapter_main;
    private WindowInsets insets;
    /**
     * Kept sorted. loadTitles replaces the whole list, while onDataChanged replaces it with an
     * edited copy from a worker thread.
     */
    private ArrayList<WearMediaNugget> wearMediaNuggets = new ArrayList<>();
    /**
     * Maps node id to display name. It is replaced only after a successful load.
     */
    private HashMap<String, String> nodeMap = new HashMap<>();
    private TextView loadingText;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // assembly up, then...
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingText = (TextView) findViewById(R.id.loadingText);
        gridViewPager = (GridViewPager) findViewById(R.id.gridViewPager);
        dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.dotsPageIndicator);
        dotsPageIndicator.setDotFadeWhenIdle(false);
        gridPagerAdapter_main = new GridPagerAdapter_Main(this);

        // bind...
        gridViewPager.setAdapter(gridPagerAdapter_main);
        dotsPageIndicator.setPager(gridViewPager);
        // Stores the round-screen flag on the adapter before passing the insets on, so pages see
        // the shape when they are laid out.
        gridViewPager.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                gridPagerAdapter_main.isRound = insets.isRound();
                gridViewPager.onApplyWindowInsets(insets);
                return insets;
            }
        });
    }

    @Override
    public void onDataChanged(final DataEventBuffer dataEvents) {
        // Copies the events out of the buffer, so they stay usable after close and on the worker
        // thread below.
        final List<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);
        dataEvents.close();

        // Events are handled off the callback thread. Results reach the views only through
        // updateAdapter, which posts to the UI thread.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        final List<Bitmap> removedCovers = new ArrayList<>();
                        synchronized (Activity_Main.this) {
                        ArrayList<WearMediaNugget> nuggets = new ArrayList<>(wearMediaNuggets);
                        for (DataEvent event : events) {
                            if (event.getDataItem() == null) continue;

                            if(event.getDataItem().getUri().getPath().startsWith("/omc_start/title")) {
                                DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                                // This last path segment is matched against odmId to find an entry
                                // already in the list.
                                String sourceNodeId = dataMapItem.getUri().getLastPathSegment();
                                WearMediaNugget wearMediaNugget = null;
                                boolean addNewMedia = true;
                                // Only changed events build an entry. A deleted event leaves
                                // wearMediaNugget null, so it can remove an entry but never add
                                // one.
                                if (event.getType() == DataEvent.TYPE_CHANGED) {
                                    wearMediaNugget = WearHelper.getMediaFromDataMapItem(Activity_Main.this, dataMapItem, true);
                                    // look up that nodeName
                                    if (nodeMap.containsKey(wearMediaNugget.nodeId)) {
                                        wearMediaNugget.nodeName = nodeMap.get(wearMediaNugget.nodeId);
                                    }
                                }

                                // Stops at the first entry with a matching id. The break also
                                // keeps the index loop from running on after a removal.
                                for (int i = 0; i < nuggets.size(); i++) {
                                    WearMediaNugget savedMediaNugget = nuggets.get(i);
                                    if (savedMediaNugget.odmId.equals(sourceNodeId)) {
                                        addNewMedia = false;
                                        if (event.getType() == DataEvent.TYPE_DELETED) {
                                            nuggets.remove(savedMediaNugget);
                                            // The removed entry's cover bitmap, if it has one, is
                                            // freed on the UI thread after the list without it is shown.
                                            if (savedMediaNugget.cover != null) removedCovers.add(savedMediaNugget.cover);
                                        } else if (wearMediaNugget != null) {
                                            // The stored entry's node name wins over the nodeMap
                                            // lookup above.
                                            wearMediaNugget.nodeName = savedMediaNugget.nodeName;
                                            nuggets.set(i, wearMediaNugget);
                                        }
                                        break;
                                    }
                                }

                                // An id not yet in the list is appended. The sort below restores
                                // the order.
                                if (addNewMedia && wearMediaNugget != null)
                                    nuggets.add(wearMediaNugget);
                            }
                        }

                        // Sorted once per batch, not once per event.
                        Collections.sort(nuggets);
                        wearMediaNuggets = nuggets;
                        }
                        updateAdapter(null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (Bitmap cover : removedCovers) cover.recycle();
                            }
                        });
                    }
                }
        ).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start listening for updates.
        Wearable.getDataClient(this).addListener(this);
        Wearable.getMessageClient(this).addListener(this);
        // Listen for capability changes
        Wearable.getCapabilityClient(this).addListener(this, getString(R.string.get_titles_capability_name));
        // Trigger GetTitlesTask
        loadTitles();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Wearable.getDataClient(this).removeListener(this);
        Wearable.getMessageClient(this).removeListener(this);
        Wearable.getCapabilityClient(this).removeListener(this);
    }

    /**
     * The null check skips everything until onCreate has bound the views. The thread-pool executor
     * keeps this load from queueing behind other AsyncTasks on the default serial executor.
     */
    void loadTitles() {
        if (dotsPageIndicator != null) {
            // waiting indicator
            dotsPageIndicator.setVisibility(View.GONE);
            gridViewPager.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            // and get those titles
            new AsyncTask_GetTitles(this) {
                @Override
                protected void onPostExecute(ArrayList<WearMediaNugget> wearMediaNuggets) {
                    // On failure, nodeMap and the list keep their previous contents and only the
                    // message page is shown.
                    if (throwable != null) {
                        updateAdapter(throwable.getMessage());
                    } else {
                        nodeMap = mediaNodeMap;
                        synchronized (Activity_Main.this) {
                            Activity_Main.this.wearMediaNuggets = wearMediaNuggets;
                        }
                        updateAdapter(null);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * A null errorMessage with an empty or null list shows the no-titles text. setData's second
     * argument is false only for the connection-failure text.
     */
    private void updateAdapter(final String errorMessage) {
        runOnUiThread( // needed as called from multiple threads
                new Runnable() {
                    public void run() {
                        String message = errorMessage;
                        if (errorMessage == null && (wearMediaNuggets == null || wearMediaNuggets.size() == 0)) {
                            message = getString(R.string.no_titles);
                        }
                        if (message != null) {
                            GridPagerAdapter_MessageActions messageAdapter = new GridPagerAdapter_MessageActions(Activity_Main.this);
                            messageAdapter.setData(message, !message.equals(getString(R.string.connection_failure)));
                            gridViewPager.setAdapter(messageAdapter);
                        } else {
                            // At most 10 titles are shown. For example, 14 titles pass a view of
                            // the first 10.
                            gridPagerAdapter_main.setData(wearMediaNuggets.size() > 10 ? wearMediaNuggets.subList(0, 10) : wearMediaNuggets);
                            // If the message adapter is installed, the main adapter is put back.
                            // Otherwise the existing adapter is just notified.
                            if (!gridViewPager.getAdapter().getClass().equals(GridPagerAdapter_Main.class))
                                gridViewPager.setAdapter(gridPagerAdapter_main);
                            else
                                gridPagerAdapter_main.notifyDataSetChanged();
                            // Every refresh returns to the first page.
                            gridViewPager.setCurrentItem(0, 0);
                        }
                        // update, we're done loading...
                        gridViewPager.setVisibility(View.VISIBLE);
                        dotsPageIndicator.setPager(gridViewPager);
                        dotsPageIndicator.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        loadingText.setVisibility(View.GONE);
                    }
                }
        );
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (messageEvent.getPath().equals("/omc_start/app_message")) {
            // ByteBuffer reads big-endian, so the first 4 bytes are the playing media id. A
            // shorter payload throws BufferUnderflowException.
            ByteBuffer buffer = ByteBuffer.wrap(messageEvent.getData());
            gridPagerAdapter_main.playingMediaId = buffer.getInt();
            updateAdapter(null);
        }
    }

    @Override
    public void onCapabilityChanged(@NonNull CapabilityInfo capabilityInfo) {
        // With no reachable node, the connection-failure page is shown. Any other change triggers
        // a full reload.
        if (capabilityInfo.getNodes().size() == 0) {
            updateAdapter(getString(R.string.connection_failure));
        } else {
            loadTitles();
        }
    }
}
