/*
 * Drives the watch's now-playing screen as a single row. When the media item carries a status
 * message, the row holds that message plus an open card; otherwise it holds four control pages:
 * play/pause with skips and the current marker, volume with boost, playback speed, and open on
 * phone. Each control button keeps its OmcPlayerAction in its view tag, and a common listener
 * reads the tag and sends that action to the phone for the current item. Display state lives in
 * public fields that are read only while pages and backgrounds are built, so they take effect on
 * pages built afterwards.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.ActionPage;
import android.support.wearable.view.GridPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.service.UtilityService;
import com.brivavan.mobile.android.omcshared.OmcPlayerAction;

//Wear toolkit pager adapter for Player Activity
//Grid layout  - 4 columns, 1 row
//Column 1 - Play/pause, skip, progress
//Column 2 - Volume controls
//Column 3 - Play speed controls
//Column 4 - Open on device
class GridPagerAdapter_Player extends GridPagerAdapter {
    /**
     * Column ids for control mode. Message mode reuses 0 and 1 for different pages, so every
     * lookup checks the message first.
     */
    private static final int PAGER_PLAYPAUSE_COLUMN = 0;
    private static final int PAGER_VOLUME_COLUMN = 1;
    private static final int PAGER_SPEED_COLUMN = 2;
    private static final int PAGER_OPEN_ACTION_COLUMN = 3;
    private static final int GRID_COLUMN_COUNT = 4;

    //Message mode columns
    private static final int PAGER_MESSAGE_COLUMN = 0;
    private static final int PAGER_MESSAGE_OPEN_ACTION_COLUMN = 1;
    private static final int GRID_MESSAGE_COLUMN_COUNT = 2;

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Loaded once in the constructor and returned in ambient mode instead of the cover.
     */
    private Drawable ambientBg = null;

    //Optional parameters
    public boolean ambientMode = false;
    public boolean isPlaying = false;
    public boolean boostEnabled = false;
    public boolean connected = true;
    /**
     * The speed multiplier shown on the speed page; for example, 1.25 is shown as 1.25x.
     */
    public float playSpeed = 1;

    private WearMediaNugget wearMediaNugget;

    public GridPagerAdapter_Player(Context ctx) {
        context = ctx;
        layoutInflater = LayoutInflater.from(ctx);
        ambientBg = context.getDrawable(R.drawable.black_bg);
    }

    //Create touch listener for playback buttons
    private View.OnClickListener buttonClickListener(WearMediaNugget wearMediaNugget) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play is the fallback. If the tag is not an OmcPlayerAction, the cast throws, the
                // catch swallows it, and action keeps this default.
                OmcPlayerAction action = OmcPlayerAction.Play;
                try {
                    action = (OmcPlayerAction) view.getTag();
                } catch (Throwable t) {
                }

                //Send action message to device
                UtilityService.sendDevicePlayerMessage(context, wearMediaNugget, action);
            }
        };
    }

    /**
     * Every page and the background read this item, so it must be set to a non-null nugget before
     * the pager asks for columns.
     */
    public void setData(WearMediaNugget wearMediaNugget) {
        this.wearMediaNugget = wearMediaNugget;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int row) {
        //If a status message is present, don't show controls
        if (wearMediaNugget.message != null) {
            // In message mode only the message and open cards are shown.
            return GRID_MESSAGE_COLUMN_COUNT;
        } else {
            return GRID_COLUMN_COUNT;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int row, int column) {
        //If a status message is present, don't show controls

        if (wearMediaNugget.message != null) {
            switch (column) {
                case PAGER_MESSAGE_COLUMN:
                    return getInfoView(container);

                case PAGER_MESSAGE_OPEN_ACTION_COLUMN:
                    return getOpenActionPage(container);
            }
        } else {
            switch (column) {
                case PAGER_PLAYPAUSE_COLUMN:
                    return getPlayPauseView(container);

                case PAGER_VOLUME_COLUMN:
                    return getVolumeView(container);

                case PAGER_SPEED_COLUMN:
                    return getPlaySpeedView(container);

                case PAGER_OPEN_ACTION_COLUMN:
                    return getOpenActionPage(container);
            }
        }

        // Reached for any column outside the current mode's range.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int row, int column, Object view) {
        container.removeView((View) view);
    }

    //Execute action based on selected action type
    private void performAction(WearMediaNugget wearMediaNugget, String actionType, int animationType) {
        //Execute action
        UtilityService.startDeviceActivity(context, wearMediaNugget, actionType);

        // Open shows a confirmation and finishes this activity. Play starts Activity_Player but
        // does not finish this one.
        if (actionType.equals("/omc_start/open")) {
            //Show done indicator
            Intent intent = new Intent(context, ConfirmationActivity.class);
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, animationType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);

            //Finish this activity
            ((Activity) context).finish();

        } else if (actionType.equals("/omc_start/play")) {

            //Open Activity_Player
            Intent intent = new Intent(context, Activity_Player.class);
            intent.putExtra("extra_medianugget", wearMediaNugget);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    //Create click listener for open/play action (send intent when tapped)
    private View.OnClickListener getStartActionClickListener(WearMediaNugget wearMediaNugget, String actionType, int animationType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(wearMediaNugget, actionType, animationType);
            }
        };
    }

    //Info card
    private View getInfoView(ViewGroup container) {
        View mainView = layoutInflater.inflate(R.layout.gridpager_info, container, false);

        //Show status message
        TextView statusText = (TextView) mainView.findViewById(R.id.status);
        statusText.setText(wearMediaNugget.message);

        container.addView(mainView);
        return mainView;
    }

    @Override
    public Drawable getBackgroundForRow(int row) {
        // In ambient mode the black background replaces the cover, whether or not a cover exists.
        if (ambientMode) {
            return ambientBg;
        } else {
            if (wearMediaNugget.cover != null) {
                // Unlike the main screen, no gravity is set on the cover drawable.
                BitmapDrawable bg = new BitmapDrawable(context.getResources(), wearMediaNugget.cover);
                return bg;
            } else {
                return context.getDrawable(R.drawable.default_cover);
            }
        }
    }

    //Open on device action card
    private ActionPage getOpenActionPage(ViewGroup container) {
        //Inflate the view from XML
        ActionPage actionPage = (ActionPage) layoutInflater.inflate(R.layout.gridpager_action, container, false);

        //Get message from string resources
        actionPage.setOnClickListener(getStartActionClickListener(wearMediaNugget, "/omc_start/open", ConfirmationActivity.OPEN_ON_PHONE_ANIMATION));
        // Uses the node name when it is known and the generic device string otherwise, so the
        // label never embeds a missing name.
        actionPage.setText(String.format("%s %s", context.getString(R.string.action_open), wearMediaNugget.nodeName != null ? wearMediaNugget.nodeName : context.getString(R.string.device)));

        actionPage.getLabel().setMaxLines(2);
        container.addView(actionPage);
        return actionPage;
    }

    private View getPlayPauseView(ViewGroup container) {
        View mainView = layoutInflater.inflate(R.layout.gridpager_playpause_alt, container, false);

        //Set play action button
        ImageButton playButton = (ImageButton) mainView.findViewById(R.id.playPause);
        // The icon and the tag both follow isPlaying, so a tap sends the opposite of the current
        // state: Pause while playing, Play while paused.
        playButton.setImageDrawable(context.getDrawable(isPlaying ? R.drawable.button_pause : R.drawable.button_play));
        playButton.setTag(isPlaying ? OmcPlayerAction.Pause : OmcPlayerAction.Play);
        playButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        // When disconnected, the button is disabled and drawn at 40% opacity.
        playButton.setEnabled(connected);
        playButton.setAlpha(connected ? 1 : 0.4f);

        //Set skip forward action button
        ImageButton skipForwardButton = (ImageButton) mainView.findViewById(R.id.skipForward);
        skipForwardButton.setTag(OmcPlayerAction.SkipAhead);
        skipForwardButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        skipForwardButton.setEnabled(connected);
        skipForwardButton.setAlpha(connected ? 1 : 0.4f);

        //Set skip back action button
        ImageButton skipBackButton = (ImageButton) mainView.findViewById(R.id.skipBack);
        skipBackButton.setTag(OmcPlayerAction.SkipBack);
        skipBackButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        skipBackButton.setEnabled(connected);
        skipBackButton.setAlpha(connected ? 1 : 0.4f);

        //Set player connection icon
        ImageView noConnectionIcon = (ImageView) mainView.findViewById(R.id.no_connection);
        // INVISIBLE keeps the icon's space in the layout, so the buttons stay in place when the
        // connection changes.
        noConnectionIcon.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);

        //Set current audiobook marker
        TextView mediaMarkerText = (TextView) mainView.findViewById(R.id.mediaMarker);
        // Shows the current position marker sent by the phone for this item.
        mediaMarkerText.setText(wearMediaNugget.currentMarker);

        container.addView(mainView);
        return mainView;
    }

    private View getPlaySpeedView(ViewGroup container) {
        View mainView = layoutInflater.inflate(R.layout.gridpager_speed, container, false);

        //Set decrease button
        ImageButton slowButton = (ImageButton) mainView.findViewById(R.id.slow);
        slowButton.setTag(OmcPlayerAction.SpeedDown);
        slowButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        // The speed buttons are dimmed when disconnected but setEnabled is not called, so their
        // taps still reach the listener and send messages.
        slowButton.setAlpha(connected ? 1 : 0.4f);

        //Set normal button
        ImageButton normalButton = (ImageButton) mainView.findViewById(R.id.normal);
        normalButton.setTag(OmcPlayerAction.SpeedReset);
        normalButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        normalButton.setAlpha(connected ? 1 : 0.4f);

        //Set increase button
        ImageButton fastButton = (ImageButton) mainView.findViewById(R.id.fast);
        fastButton.setTag(OmcPlayerAction.SpeedUp);
        fastButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        fastButton.setAlpha(connected ? 1 : 0.4f);

        //Set speed text
        TextView speedText = (TextView) mainView.findViewById(R.id.playSpeed);
        // Two decimals, then a bare whole number: 1 gives "1.00x", then "1x"; 1.25 gives "1.25x";
        // 1.5 gives "1.50x". %.2f follows the default locale, so ".00x" and ",00x" are both
        // removed.
        speedText.setText(String.format("%sx", String.format("%.2f", playSpeed)).replace(".00x", "x").replace(",00x", "x"));

        //Set player connection icon
        ImageView noConnectionIcon = (ImageView) mainView.findViewById(R.id.no_connection);
        // Here the icon is GONE when connected, which frees its space. The play and volume pages
        // use INVISIBLE instead.
        noConnectionIcon.setVisibility(connected ? View.GONE : View.VISIBLE);

        container.addView(mainView);
        return mainView;
    }

    private View getVolumeView(ViewGroup container) {
        View mainView = layoutInflater.inflate(R.layout.gridpager_volume, container, false);

        //Set increase button
        ImageButton volumeUpButton = (ImageButton) mainView.findViewById(R.id.volumeUp);
        volumeUpButton.setTag(OmcPlayerAction.VolumeUp);
        volumeUpButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        // The volume buttons, like the speed buttons, are only dimmed when disconnected and stay
        // tappable.
        volumeUpButton.setAlpha(connected ? 1 : 0.4f);

        //Set decrease button
        ImageButton volumeDownButton = (ImageButton) mainView.findViewById(R.id.volumeDown);
        volumeDownButton.setTag(OmcPlayerAction.VolumeDown);
        volumeDownButton.setOnClickListener(buttonClickListener(wearMediaNugget));
        volumeDownButton.setAlpha(connected ? 1 : 0.4f);

        //Set boost button
        CheckBox boostCheckBox = (CheckBox) mainView.findViewById(R.id.boost);
        // The check mark starts from boostEnabled. A tap toggles it locally and sends
        // VolumeBoostToggle, and the next build sets it from boostEnabled again.
        boostCheckBox.setChecked(boostEnabled);
        boostCheckBox.setTag(OmcPlayerAction.VolumeBoostToggle);
        boostCheckBox.setOnClickListener(buttonClickListener(wearMediaNugget));
        boostCheckBox.setAlpha(connected ? 1 : 0.4f);

        //Set player connection icon
        ImageView noConnectionIcon = (ImageView) mainView.findViewById(R.id.no_connection);
        noConnectionIcon.setVisibility(connected ? View.INVISIBLE : View.VISIBLE);

        container.addView(mainView);
        return mainView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by reference because the builders return the views themselves.
        return view == o;
    }
}
