package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.View;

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
import com.brivavan.mobile.android.mediaconsole.framework.ContentType;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Player screen for the single title passed in the intent. Listeners are active only between
 * onResume and onPause.
 */
public class Activity_Player extends WearableActivity
        implements
        DataClient.OnDataChangedListener,
        MessageClient.OnMessageReceivedListener,
        CapabilityClient.OnCapabilityChangedListener {

    private WearMediaNugget wearMediaNugget;
    private GridViewPager gridViewPager;
    private DotsPageIndicator dotsPageIndicator;
    private GridPagerAdapter_Player gridPagerAdapter_player;
    private WearMediaNugget shownNugget;
    /**
     * Assumed connected until the first capability callback says otherwise.
     */
    private boolean connected = true;
    private View ambientShade;
    private boolean ambientMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables Always-on
        setAmbientEnabled();
        setContentView(R.layout.activity_player);

        // manage...
        Intent intent = getIntent();
        // Must be present: the delete check and app messages dereference it.
        wearMediaNugget = intent.getParcelableExtra("extra_medianugget");

        // assembly, then...
        ambientShade = findViewById(R.id.ambientShade);
        gridViewPager = (GridViewPager) findViewById(R.id.gridViewPager);
        dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.dotsPageIndicator);
        gridPagerAdapter_player = new GridPagerAdapter_Player(Activity_Player.this);
        gridPagerAdapter_player.setData(wearMediaNugget);
        shownNugget = wearMediaNugget;

        // bind
        gridViewPager.setAdapter(gridPagerAdapter_player);
        dotsPageIndicator.setPager(gridViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start listening for updates.
        Wearable.getDataClient(this).addListener(this);
        Wearable.getMessageClient(this).addListener(this);
        // watch for capability changes
        Wearable.getCapabilityClient(this).addListener(this, getString(R.string.play_title_capability_name));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop listening for updates.
        Wearable.getDataClient(this).removeListener(this);
        Wearable.getMessageClient(this).removeListener(this);
        // stop watching for capability changes
        Wearable.getCapabilityClient(this).removeListener(this);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        final List<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);
        dataEvents.close();

        for (DataEvent event : events) {
            if (event.getDataItem() != null) {
                if (event.getDataItem().getUri().getPath().startsWith("/omc_start/title")) {
                    final DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    String sourceNodeId = dataMapItem.getUri().getLastPathSegment();
                    if (event.getType() == DataEvent.TYPE_CHANGED) {
                        // Parsed on a worker thread. Only audiobook data replaces the adapter's
                        // data, and the wearMediaNugget field itself is left unchanged.
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        final WearMediaNugget mediaNugget = WearHelper.getMediaFromDataMapItem(Activity_Player.this, dataMapItem, true);
                                        if (mediaNugget.contentType.equals(ContentType.Audiobook)) {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    gridPagerAdapter_player.setData(mediaNugget);
                                                    shownNugget = mediaNugget;
                                                }
                                            });
                                            updateAdapter();
                                        }
                                    }
                                }
                        ).start();
                    } else if (event.getType() == DataEvent.TYPE_DELETED) {
                        // Only deletion of the title shown here leaves this screen. It opens the
                        // main list without animation and finishes this activity.
                        if (wearMediaNugget.odmId.equals(sourceNodeId)) {
                            Intent mainActivityIntent = new Intent(this, Activity_Main.class);
                            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(mainActivityIntent);
                            finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        ambientMode = true;
        gridPagerAdapter_player.ambientMode = true;
        // Notify so every page redraws in its ambient or interactive look.
        gridPagerAdapter_player.notifyDataSetChanged();
        ambientShade.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();
        ambientMode = false;
        gridPagerAdapter_player.ambientMode = false;
        gridPagerAdapter_player.notifyDataSetChanged();
        ambientShade.setVisibility(View.GONE);
    }

    /**
     * Posts to the UI thread because it is called from worker threads and listener callbacks.
     */
    private void updateAdapter() {
        runOnUiThread(new Runnable() {
            public void run() {
                gridPagerAdapter_player.connected = connected;
                gridPagerAdapter_player.notifyDataSetChanged();
                dotsPageIndicator.setVisibility(View.VISIBLE);
                gridViewPager.setVisibility(View.VISIBLE);
                // keep the page dots in sync with the current page
                Point currentItem = gridViewPager.getCurrentItem();
                // onPageSelected takes the row first, then the column, so y comes before x.
                dotsPageIndicator.onPageSelected(currentItem.y, currentItem.x);
            }
        });
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String messagePath = messageEvent.getPath();
        if (messagePath.equals("/omc_start/player_action")) {
            // Expects at least 16 big-endian bytes: an int that is skipped, the playing state, the
            // boost state, then the speed as a float. Only the value 1 counts as on.
            ByteBuffer buffer = ByteBuffer.wrap(messageEvent.getData());
            buffer.getInt();
            int playingState = buffer.getInt();
            int boostState = buffer.getInt();
            float playSpeed = buffer.getFloat();
            gridPagerAdapter_player.isPlaying = playingState == 1;
            gridPagerAdapter_player.boostEnabled = boostState == 1;
            gridPagerAdapter_player.playSpeed = playSpeed;
            updateAdapter();
        } else if (messagePath.equals("/omc_start/app_message")) {
            // Decoded with the platform default charset.
            String message = new String(messageEvent.getData());
            shownNugget.message = message;
            updateAdapter();
        }
    }

    @Override
    public void onCapabilityChanged(@NonNull CapabilityInfo capabilityInfo) {
        // Connected while at least one node with the play capability is reachable.
        connected = capabilityInfo.getNodes().size() > 0;
        updateAdapter();
    }
}
