/*
 * Drives the audio player screen. It inflates the controls, sends every button to one shared
 * SwitchingClickListener and the timeline to a TimelineSeekListener, and keeps labels and
 * visibility in step with OmcService. onStart creates the static uiHandler, posts progressUpdater
 * after 500 ms, registers four PlayerBroadcastReceivers and reloads the media. onStop removes the
 * handler's callback, saves the playback state and unregisters the receivers. service is never
 * assigned in this class and starts null, so calls made before it is set fall into the null checks
 * or the catch-all handlers.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Activity;
import android.app.Fragment;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.lang.ref.WeakReference;

import unnamed.SplashRunnable;
import unnamed.ActivationStore;
import unnamed.CryptoUtils;
import unnamed.MessageHandler;
import unnamed.AppUtils;
import unnamed.PlayerBroadcastReceiver;
import unnamed.ReceiverCompat;
import unnamed.StreamUtils;
import unnamed.SwitchingClickListener;
import unnamed.TimelineSeekListener;

public class Fragment_AudioPlayer
    extends Fragment
{

    public Fragment_AudioPlayer() {
        super();
        this.seekFraction = 0.3F;
        this.currentPosition = null;
        this.maxPosition = null;
        // onHiddenChanged compares the screen width against this value when it computes the
        // control padding.
        this.skipIntervalMs = 1000;
        this.partIndex = 0;
        this.service = null;
        this.media = null;
        this.bookmark = null;
        this.conflictMessageHolder = null;
        this.speedControlsVisible = false;
        this.volumeBoostOn = false;
        // onStart overwrites this from AppUtils.getTimelineBook.
        this.streaming = true;
        this.oneSyncing = false;
        // -1 until something sets it; seekToPart passes it unchanged to loadBookmark.
        this.bookmarkIndex = -1;
        // The four receivers differ only in the integer passed with this fragment; onStart
        // registers each for its own actions.
        this.collectionChangeReceiver = new PlayerBroadcastReceiver(this, 0);
        this.oneSyncReceiver = new PlayerBroadcastReceiver(this, 1);
        this.mediaEventReceiver = new PlayerBroadcastReceiver(this, 2);
        this.partNotDownloadedReceiver = new PlayerBroadcastReceiver(this, 3);
        this.buttonClickListener = new SwitchingClickListener(0, this);
        // Posted to uiHandler 500 ms after onStart and removed in onStop.
        this.progressUpdater = new SplashRunnable(24, this);
    }

    /**
     * Re-reads the current media from the service by its sequence. Media that has a startedAt
     * value or is expired marks the player inactive and closes the hosting activity. Otherwise an
     * update is scheduled, unless a sync is running. Any failure, including a null result from
     * loadMedia, is swallowed.
     */
    public final void reloadMedia() {
        if (this.service != null && this.media != null) {
            try {
                this.media = this.service.loadMedia(this.media.sequence);
                if (this.media.startedAt != null || this.media.isExpired()) {
                    ActivationStore.setPlayerActive(this.getActivity(), false);
                    this.getActivity().finish();
                }
                else if (!this.oneSyncing) {
                    this.service.scheduleUpdate(this.media, 88734675, true);
                }
            }
            catch (Throwable t) {}
        }
    }

    public final void updateMarkerName() {
        String s = "";
        // A detached fragment returns before touching markerName.
        if (this.isDetached()) {
            return;
        }
        try {
            if (this.service.mediaPlayer != null) {
                s = this.service.mediaPlayer.getNowPlayingTitle();
            }
            // partIndex is looked up only when the title differs from the one on screen, so an
            // unchanged title costs no database lookup.
            if (!s.equals(this.markerName.getText().toString())) {
                final OmcService playerService = this.service;
                int index = 0;
                try {
                    if (playerService.mediaPlayer != null) {
                        // The part index falls back to 0 when there is no player or the lookup
                        // throws.
                        index = playerService.libraryDatabase.getPartIndex(playerService.mediaPlayer.getCurrentPart());
                    }
                }
                catch (Throwable t) {}
                this.partIndex = index;
            }
        }
        catch (Exception ex) {}
        // Whatever the try block managed to read, even empty text, is still written, and the
        // syncing text replaces it while oneSyncing is true.
        final TextView markerName = this.markerName;
        if (this.oneSyncing) {
            s = this.getString(R.string.od_one_syncing);
        }
        markerName.setText((CharSequence)s);
    }

    public final void updateSpeedLabel() {
        try {
            if (this.speedLabel != null && this.service != null) {
                // For example, speed 1.0 formats as "1.00", becomes "1.00x" and then "1x", while
                // 1.25 stays "1.25x"; the second replace handles locales that format with a
                // decimal comma.
                this.speedLabel.setText(String.format("%.2f", this.service.getPlaybackSpeed()).concat("x").replace(".00x", "x").replace(",00x", "x"));
                this.speedLabel.setVisibility(this.speedControlsVisible ? View.VISIBLE : View.GONE);
            }
            if (this.secondaryControlBar != null) {
                this.secondaryControlBar.setVisibility(this.speedControlsVisible ? View.VISIBLE : View.GONE);
            }
            if (this.volumeBoost != null) {
                // The volume boost icon comes from the theme attribute matching volumeBoostOn, so
                // each theme can supply its own on and off drawables.
                final int obtainStyledAttributes = this.volumeBoostOn ? R.attr.mediaPlayerButtonVolumeBoostOn : R.attr.mediaPlayerButtonVolumeBoostOff;
                final TypedArray obtainStyledAttributes2 = this.getActivity().getTheme().obtainStyledAttributes(0, new int[] { obtainStyledAttributes });
                final int resourceId = obtainStyledAttributes2.getResourceId(0, 0);
                final Drawable drawable = this.getResources().getDrawable(resourceId);
                obtainStyledAttributes2.recycle();
                this.volumeBoost.setImageDrawable(drawable);
            }
        }
        catch (Throwable t) {}
    }

    /**
     * Reloads the bookmark and schedules an update, then compares the playing part's startIndex
     * with media.sequence. A different or unknown part makes the player load media.sequence,
     * honouring autoPlay. The same part is only resumed, and only when autoPlay is true.
     */
    public final void seekToPart(final boolean autoPlay) {
        try {
            if (this.media != null && this.service != null) {
                this.bookmark = this.service.loadBookmark(this.bookmarkIndex);
                this.service.scheduleUpdate(this.media, 88734675, true);
                final OmcService playerService = this.service;
                PartNugget playingPart = null;
                try {
                    // -1 from getCurrentPartIndex means no current part, which leaves playingPart
                    // null so playMedia is called.
                    if (playerService.mediaPlayer != null && playerService.mediaPlayer.getCurrentPartIndex() != -1) {
                        playingPart = playerService.libraryDatabase.findPartById(playerService.mediaPlayer.getCurrentPartIndex());
                    }
                }
                catch (Exception ex) {
                    // A failed lookup is logged with code 1025 and passed to
                    // ActivationStore.reportError with a localized message, then treated as if no
                    // part were playing.
                    AppUtils.logError(1025, ex);
                    final String message = playerService.serviceInstance.getResources().getString(R.string.error_mediaPlayer_getPlayingPart);
                    ActivationStore.reportError(playerService.serviceInstance, message, ex, 1025);
                }
                if (playingPart == null || !playingPart.startIndex.equals(this.media.sequence)) {
                    if (this.service.mediaPlayer != null) {
                        this.service.mediaPlayer.playMedia(this.media.sequence, autoPlay);
                    }
                }
                else if (autoPlay) {
                    this.service.resumePlayback();
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Flips the flag and stores it through AppUtils. The service gets the configured boost while
     * the flag is on and 0 while it is off, and invalidateOptionsMenu lets the activity rebuild
     * its menu for the new state.
     */
    public final void toggleVolumeBoost() {
        this.volumeBoostOn = !this.volumeBoostOn;
        AppUtils.setAudioBoostEnabled(this.getActivity(), this.volumeBoostOn);
        float volumeBoostDb;
        if (this.volumeBoostOn) {
            // The stored boost is cut to a whole number before it is used as a float.
            volumeBoostDb = AppUtils.getAudioBoost(this.getActivity()).intValue();
        }
        else {
            volumeBoostDb = 0.0f;
        }
        this.service.setVolumeBoost(volumeBoostDb);
        this.getActivity().invalidateOptionsMenu();
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_audioplayer, viewGroup, false);
        this.conflictMessageHolder = (FrameLayout)this.rootView.findViewById(R.id.conflictMsgHolder);
        this.primaryControls = this.rootView.findViewById(R.id.primaryControls);
        this.secondaryControlBar = this.rootView.findViewById(R.id.secondaryControlBar);
        (this.nextMarker = (ImageButton)this.rootView.findViewById(R.id.nextMarker)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        (this.previousMarker = (ImageButton)this.rootView.findViewById(R.id.previousMarker)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        (this.skipBack = (ImageButton)this.rootView.findViewById(R.id.skipBack)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        (this.skipAhead = (ImageButton)this.rootView.findViewById(R.id.skipAhead)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        (this.volumeBoost = (ImageButton)this.rootView.findViewById(R.id.volumeBoost)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        this.speedLabel = (TextView)this.rootView.findViewById(R.id.speedLabel);
        ((ImageButton)this.rootView.findViewById(R.id.speed)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        (this.playPause = (ImageButton)this.rootView.findViewById(R.id.playPause)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        ((ImageButton)this.rootView.findViewById(R.id.sleepTimer)).setOnClickListener((View.OnClickListener)this.buttonClickListener);
        this.sleepTimerRemaining = (TextView)this.rootView.findViewById(R.id.sleepTimerRemaining);
        this.markerName = (TextView)this.rootView.findViewById(R.id.markerName);
        this.bookProgress = (ProgressBar)this.rootView.findViewById(R.id.bookProgress);
        (this.timeline = (SeekBar)this.rootView.findViewById(R.id.timeline)).setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new TimelineSeekListener(0, this));
        this.currentPosition = (TextView)this.rootView.findViewById(R.id.currentPosition);
        this.maxPosition = (TextView)this.rootView.findViewById(R.id.maxPosition);
        return this.rootView;
    }

    @Override
    public final void onHiddenChanged(final boolean hiddenChanged) {
        super.onHiddenChanged(hiddenChanged);
        // Only the change back to visible recomputes the side padding, and only once the views
        // exist.
        if (!hiddenChanged && this.rootView != null) {
            try {
                final Activity activity = this.getActivity();
                if (activity != null) {
                    final Point point = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                    // For example, a width of 1440 px gives dps 440, which CryptoUtils.dpToPx
                    // converts and which is then halved for each side; a width of 1000 or less
                    // uses the minimum of 20.
                    final int x = point.x;
                    int dps = 20;
                    if (x > this.skipIntervalMs) {
                        dps = x - this.skipIntervalMs;
                    }
                    final int n = CryptoUtils.dpToPx(activity, dps) / 2;
                    if (this.primaryControls != null) {
                        this.primaryControls.setPadding(n, 0, n, 0);
                    }
                    if (this.secondaryControlBar != null) {
                        this.secondaryControlBar.setPadding(n, 0, n, 0);
                    }
                }
            }
            catch (Throwable t) {
                AppUtils.logError(1125, t);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        (Fragment_AudioPlayer.uiHandler = new MessageHandler(3)).target = new WeakReference<>(this);
        Fragment_AudioPlayer.uiHandler.postDelayed((Runnable)this.progressUpdater, 500L);
        final IntentFilter intentFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.MediaPrepared");
        intentFilter.addAction("com.brivavan.mobile.android.mediaconsole.MediaPlayPause");
        intentFilter.addAction("com.brivavan.mobile.android.mediaconsole.MediaEnded");
        intentFilter.addAction("com.brivavan.mobile.android.mediaconsole.VolumeBoostChange");
        // Receivers registered here are unregistered in onStop, so broadcasts reach the fragment
        // only while it is started.
        ReceiverCompat.registerReceiver(this.getContext(), this.mediaEventReceiver, intentFilter, 2);
        final IntentFilter intentFilter2 = new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneSyncEnded");
        intentFilter2.addAction("com.brivavan.mobile.android.mediaconsole.OneSyncStarted");
        ReceiverCompat.registerReceiver(this.getContext(), this.oneSyncReceiver, intentFilter2, 2);
        ReceiverCompat.registerReceiver(this.getContext(), this.partNotDownloadedReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.PartNotDownloadedEvent"), 2);
        ReceiverCompat.registerReceiver(this.getContext(), this.collectionChangeReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent"), 2);
        // When AppUtils.getTimelineBook returns true, the timeline is hidden and the book progress
        // bar is shown instead. The stored flag drives both views.
        this.timeline.setVisibility((this.streaming = AppUtils.getTimelineBook(this.getActivity())) ? View.INVISIBLE : View.VISIBLE);
        this.bookProgress.setVisibility(this.streaming ? View.VISIBLE : View.INVISIBLE);
        // reloadMedia runs after the receivers and views are set up, and it may finish the
        // activity if the media has started or expired.
        this.reloadMedia();
    }

    @Override
    public final void onStop() {
        // The handler is dropped first, so progressUpdater is not run again after this point.
        if (Fragment_AudioPlayer.uiHandler != null) {
            Fragment_AudioPlayer.uiHandler.removeCallbacks((Runnable)this.progressUpdater);
            Fragment_AudioPlayer.uiHandler = null;
        }
        try {
            // Saves the media sequence and whether the player is playing, with -1 and -1.0f in the
            // other slots; if media or service is null, nothing is saved.
            ActivationStore.savePlaybackState(this.getActivity(), this.media.sequence, -1, -1.0f, this.service.isPlayerPlaying());
        }
        catch (Throwable t) {}
        StreamUtils.safeUnregisterReceiver(this.getActivity(), this.oneSyncReceiver);
        StreamUtils.safeUnregisterReceiver(this.getActivity(), this.mediaEventReceiver);
        StreamUtils.safeUnregisterReceiver(this.getActivity(), this.collectionChangeReceiver);
        StreamUtils.safeUnregisterReceiver(this.getActivity(), this.partNotDownloadedReceiver);
        super.onStop();
    }

    public final SwitchingClickListener buttonClickListener;
    /**
     * Loaded from bookmarkIndex in seekToPart.
     */
    public BookmarkNugget bookmark;
    public final int skipIntervalMs;
    public final float seekFraction;
    public static MessageHandler uiHandler;
    public final PlayerBroadcastReceiver partNotDownloadedReceiver;
    public TextView currentPosition;

    public boolean streaming;

    public View rootView;
    public TextView maxPosition;

    /**
     * Current media item; its sequence is the key for loadMedia, playMedia and the saved playback
     * state.
     */
    public MediaNugget media;
    public final PlayerBroadcastReceiver collectionChangeReceiver;
    public FrameLayout conflictMessageHolder;
    /**
     * Index of the playing part, refreshed by updateMarkerName when the shown title changes.
     */
    public int partIndex;
    public TextView sleepTimerRemaining;

    public final PlayerBroadcastReceiver oneSyncReceiver;
    public View primaryControls;
    public final PlayerBroadcastReceiver mediaEventReceiver;
    public ImageButton playPause;
    public ImageButton nextMarker;
    public ImageButton previousMarker;
    public ImageButton skipBack;
    public ImageButton skipAhead;
    public ImageButton volumeBoost;
    /**
     * Drives both the speed label and the secondary control bar in updateSpeedLabel.
     */
    public boolean speedControlsVisible;
    public boolean volumeBoostOn;
    public TextView speedLabel;
    public View secondaryControlBar;
    /**
     * While true, reloadMedia schedules no update and the marker shows the syncing text.
     */
    public boolean oneSyncing;
    public OmcService service;
    public TextView markerName;
    public SeekBar timeline;
    /**
     * Visible only while streaming is true, in place of the timeline.
     */
    public ProgressBar bookProgress;
    public final SplashRunnable progressUpdater;
    /**
     * Index passed to service.loadBookmark each time seekToPart runs.
     */
    public int bookmarkIndex;
}
