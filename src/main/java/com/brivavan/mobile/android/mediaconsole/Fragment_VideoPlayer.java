/*
 * Hosts the player SDK's video view inside a fragment and adds custom on-screen controls, a media
 * session, audio focus handling and bookmarks of playback positions. startPlayback loads the
 * media's parts and rights through the service, then either schedules an update or calls
 * loadParts, which runs VideoPlayerLoadTask in the background; loadVideo looks the video up in the
 * catalog and hands the result to CatalogCallback. Events from the view's emitter go to
 * processEvent, which updates the controls, the session state and audio focus, and calls playNext
 * when a part completes. The static playbackHandler is set in onStart and cleared in onStop, and
 * it sends delayed messages back to handleMessage, including the periodic progress save. onStart
 * must run before playback, because it creates the controls, the audio manager, the playback state
 * and the session that event handling relies on.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.network.HttpRequestConfig;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.player.view.BrightcovePlayerFragment;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.video.VideoPlayerControls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.MessageHandler;
import unnamed.ErrorDialogRunnable;
import unnamed.ActivationStore;
import unnamed.MediaSessionWrapper;
import unnamed.CryptoUtils;
import unnamed.DialogParcelUtils;
import unnamed.BookmarkType;
import unnamed.LayoutListener;
import unnamed.StreamUtils;
import unnamed.PlayerReceiver;
import unnamed.PlatformApis;
import unnamed.CatalogCallback;
import unnamed.SessionCallback;
import unnamed.AppUtils;
import unnamed.AudioManagerHelper;
import unnamed.ReceiverCompat;
import unnamed.VideoPlayerLoadTask;

/**
 * The video player.
 */
public class Fragment_VideoPlayer extends BrightcovePlayerFragment implements EventListener, View.OnClickListener, View.OnSystemUiVisibilityChangeListener, AudioManager.OnAudioFocusChangeListener {
	
	/**
	 * Parent that the inflated control view is added to in onStart; assigned in onCreateView.
	 */
	public ViewGroup fragmentLayout = null;
	/**
	 * Used only as the inflation parent for the controls layout; the inflated view itself is
	 * attached to fragmentLayout.
	 */
	public ViewGroup playerControlsHolder;
	/**
	 * Made visible by loadParts while a part loads and hidden again when the "play" event arrives.
	 */
	public ProgressBar progressBar = null;
    public MenuItem captionsMenuItem = null;
    public MenuItem addBookmarkMenuItem = null;
    public MenuItem tocMenuItem = null;
    /**
     * Read only in onCreateOptionsMenu, so a change takes effect the next time the menu is
     * created.
     */
    public boolean showBookmarkMenu = true;
    public View rootView;
    
	/** Are captions available. */
	public boolean captionsAvailable = false;

	/** Service we use to make calls. */
	public OmcService omcService = null;
	
	/** Currently pending bookmark that hasn't been applied yet. */
	public BookmarkNugget pendingBookmark = null;
	
	/** Currently loaded media */
	public MediaNugget mediaNugget = null;
	
	/** Complete set of parts for current media file. */
	public ArrayList parts = null;
	
	/**
	 * Assigned in onStart; onStop uses it directly, so onStop relies on onStart having run first.
	 */
	public AudioManager audioManager;
	
	public final int noPosition = -1;
	
	/** Current part index */
	public int partIndex = 0;
	
	/** Used for determining if we should auto-play the next part */
	public boolean autoAdvance = true;

	/**
	 * Created once per fragment instance in onStart and kept across stop/start, so its views and
	 * the emitter listeners are set up only once.
	 */
	public VideoPlayerControls controls;
	
	/**
	 * Recreated on every onStart and released in onStop.
	 */
	public MediaSessionWrapper mediaSession;
	public SessionCallback sessionCallback;
	/**
	 * Holds the allowed actions and the last state; updatePlaybackState rebuilds it on each play
	 * and pause.
	 */
	public PlaybackStateCompat.Builder playbackState;
	
	/**
	 * videoId, authToken and accountId are the inputs to the catalog lookup in loadVideo and must
	 * be set before it is called.
	 */
	public String videoId;
	public String authToken;
	public String accountId;
	/**
	 * Copied from mediaNugget.sequence in startPlayback and then used to load the rights.
	 */
	public int mediaId = -1;
		
	/** Delay time for progress messages (in ms) */
	public final int progressDelayMs = 5000;
	
	public int focusState = 0;
	/**
	 * Built lazily on the first "play" on API 26 and above, then reused so that the same request
	 * object can be abandoned on pause or stop.
	 */
	public AudioFocusRequest audioFocusRequest = null;
	/**
	 * Caption source chosen in processEvent; saved in onSaveInstanceState and restored in
	 * onCreateView along with captionType.
	 */
	public Uri captionUri = null;
	public String captionType = null;
	
	/** Message handler for the player. */	
	public static MessageHandler playbackHandler;

	/** Listener for media button presses. */
	public final PlayerReceiver mediaButtonReceiver = new PlayerReceiver(this, 2);

    /** React to noisy audio path changes. */
	public final PlayerReceiver noisyReceiver = new PlayerReceiver(this, 1);

	/** React to sync ending. */
	public final PlayerReceiver syncEndedReceiver = new PlayerReceiver(this, 0);

	/** Layout listener added when the configuration changes. */
	public final LayoutListener layoutListener = new LayoutListener(0, this);

	/** Gives other classes access to the video view. */
	public static BaseVideoView getVideoView(Fragment_VideoPlayer videoPlayer) {
		// All seven static accessors return the same inherited view field.
		return videoPlayer.brightcoveVideoView;
	}

	/** Gives other classes access to the video view. */
	public static BaseVideoView videoViewOf(Fragment_VideoPlayer videoPlayer) {
		return videoPlayer.brightcoveVideoView;
	}

	/** Gives other classes access to the video view. */
	public static BaseVideoView playerVideoView(Fragment_VideoPlayer videoPlayer) {
		return videoPlayer.brightcoveVideoView;
	}

	/** Gives other classes access to the video view. */
	public static BaseVideoView currentVideoView(Fragment_VideoPlayer videoPlayer) {
		return videoPlayer.brightcoveVideoView;
	}

	/** Gives other classes access to the video view. */
	public static BaseVideoView activeVideoView(Fragment_VideoPlayer videoPlayer) {
		return videoPlayer.brightcoveVideoView;
	}

	/** Gives other classes access to the video view. */
	public static BaseVideoView brightcoveViewOf(Fragment_VideoPlayer videoPlayer) {
		return videoPlayer.brightcoveVideoView;
	}

	/** Gives other classes access to the video view. */
	public static BaseVideoView videoViewFor(Fragment_VideoPlayer videoPlayer) {
		return videoPlayer.brightcoveVideoView;
	}

	/**
	 * Inflates the layout, wires the SDK view into the superclass, and looks up the containers
	 * that onStart and loadParts use later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		setHasOptionsMenu(true);
		
		// Inflate the layout for this fragment.
		this.rootView = inflater.inflate(R.layout.fragment_videoplayer, container, false);
		// A tap on the root goes to onClick, which toggles the controls only while the video is
		// playing.
		rootView.setOnClickListener(this);
		// The view must be assigned before super.onCreateView so that the superclass sets up this
		// instance.
		this.brightcoveVideoView = (BrightcoveExoPlayerVideoView) this.rootView.findViewById(R.id.player);

		// Disable the default android video controller.
		this.brightcoveVideoView.setMediaController((MediaController) null);
		
		// Set up the sdk video view
		super.onCreateView(inflater, container, savedInstanceState);

		this.fragmentLayout = (ViewGroup) this.rootView.findViewById(R.id.fragmentLayout);
		
		this.playerControlsHolder = (ViewGroup) this.rootView.findViewById(R.id.playerControlsHolder);
		
		this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);

		// Changes to system UI visibility go to onSystemUiVisibilityChange, which syncs the custom
		// controls with the action bar.
		getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
		
		// Restores only the fields; the captions are not loaded again here.
		if (savedInstanceState != null) {
			captionUri = savedInstanceState.getParcelable("caption_uri");
			captionType = savedInstanceState.getString("caption_type");
		}			
		
		return this.rootView;
		
	}	
	
	/**
	 * A listener is added on each configuration change so the following layout pass can be
	 * handled.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		// Watch the next layout pass after the configuration change.
		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        super.onConfigurationChanged(newConfig);
    }	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same keys that onCreateView reads back.
		outState.putParcelable("caption_uri", captionUri);
		outState.putString("caption_type", captionType);
		super.onSaveInstanceState(outState);
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.fragment_videoplayer, menu);
		// The captions item reflects captionsAvailable only at the moment the menu is created.
		this.captionsMenuItem = menu.findItem(R.id.menu_captions);
		this.captionsMenuItem.setVisible(this.captionsAvailable);
		this.addBookmarkMenuItem = menu.findItem(R.id.menu_add_bookmark);
        this.tocMenuItem = menu.findItem(R.id.menu_toc);
        // Both items are null-checked because the menu resource may lack them; the captions item
        // is not checked.
        if (addBookmarkMenuItem != null)
        {
            addBookmarkMenuItem.setVisible(showBookmarkMenu);
        }
        if (tocMenuItem != null)
        {
            tocMenuItem.setVisible(showBookmarkMenu);
        }
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Captions open the SDK caption dialog, and add-bookmark stores a user bookmark for the
	 * current position and uploads it; any other item falls through to false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null) {
			if (item.getItemId() == R.id.menu_captions) {
				this.brightcoveVideoView.getClosedCaptioningController().showCaptionsDialog();
				return true;
			} else if (item.getItemId() == R.id.menu_add_bookmark) {
				recordBookmark(BookmarkType.User, true);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Sets up everything that playback needs: the message handler, broadcast receivers, controls,
	 * event listeners, audio manager and media session.
	 */
	@Override
	public void onStart() {
        super.onStart();
		
		// Set up the message handler
		MessageHandler handler = new MessageHandler(13);
		// The handler holds the fragment only through a weak reference, so the static field does
		// not keep a stopped fragment reachable.
		handler.target = new WeakReference<>(this);
		Fragment_VideoPlayer.playbackHandler = handler;

		// Register for media button presses
		ReceiverCompat.registerReceiver(getContext(), this.mediaButtonReceiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON), 2);
        ReceiverCompat.registerReceiver(getContext(), this.noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), 2);

        // Register for background sync events
        ReceiverCompat.registerReceiver(getContext(), this.syncEndedReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneSyncEnded"), 2);
        
        // Setup controls
		if(this.controls == null) {
			// When the activity is null, the controls object is still created but has no views and
			// is not added to the layout.
			Activity activity = this.getActivity();
			this.controls = new VideoPlayerControls(activity, null);
			this.controls.videoView = super.brightcoveVideoView;
			ViewGroup playerControlsHolder = this.playerControlsHolder;
			ViewGroup fragmentLayout = this.fragmentLayout;
			MessageHandler playbackHandler = Fragment_VideoPlayer.playbackHandler;
			if(activity != null) {
				VideoPlayerControls controls = this.controls;
				// The controls post their hide messages through the same handler that
				// handleMessage serves.
				controls.hideHandler = playbackHandler;
				controls.rootView = activity.getLayoutInflater().inflate(R.layout.video_player_controls, playerControlsHolder, false);
				controls.controlsView = controls.rootView.findViewById(R.id.primaryControls);
				controls.seekBar = controls.controlsView.findViewById(R.id.timeline);
				controls.seekBar.setOnSeekBarChangeListener(controls.seekListener);
				controls.elapsedTimeLabel = controls.controlsView.findViewById(R.id.currentPosition);
				controls.durationLabel = controls.controlsView.findViewById(R.id.maxPosition);
				controls.playPauseButton = controls.rootView.findViewById(R.id.playPause);
				controls.playPauseButton.setOnClickListener(controls.clickListener);
				((ImageButton) controls.controlsView.findViewById(R.id.skipBack)).setOnClickListener(controls.clickListener);
				((ImageButton) controls.controlsView.findViewById(R.id.skipForward)).setOnClickListener(controls.clickListener);
				fragmentLayout.addView(controls.rootView);
			}
			// Each event type listed below is delivered to processEvent.
			EventEmitter eventEmitter = super.brightcoveVideoView.getEventEmitter();
			eventEmitter.on("selectClosedCaptionTrack", this);
			eventEmitter.on("error", this);
			eventEmitter.on("completed", this);
			eventEmitter.on("pause", this);
			eventEmitter.on("play", this);
			eventEmitter.on("seekTo", this);
			eventEmitter.on("stop", this);
			eventEmitter.on("progress", this);
			eventEmitter.on("setVideoStill", this);
		}

		//Setup audio
        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		// The session and its callback are recreated on every start because onStop releases the
		// session.
		this.sessionCallback = new SessionCallback(0, this);
		this.playbackState = new PlaybackStateCompat.Builder();
		// Actions: play and play/pause; state none, position zero, normal speed
		playbackState.setActions(516L);
		playbackState.setState(0, 0L, 1.0f, SystemClock.elapsedRealtime());
		// Built with the app name as its tag; the last two arguments are passed as null.
		mediaSession = new MediaSessionWrapper(this.getActivity(), this.getString(R.string.app_name), null, null);
		mediaSession.setCallback(this.sessionCallback, null);
		mediaSession.compat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		// The session handles media buttons through its flags, so no separate media button
		// receiver component is set.
		mediaSession.compat.setMediaButtonReceiver(null);
		mediaSession.setPlaybackState(playbackState.build());
		mediaSession.setActive(true);

		// Attach a controller for the session to the activity, so system media controls reach
		// this session.
		Activity activity = this.getActivity();
		// The controller is bound to the new session's token, so it has to be set again after each
		// start.
		MediaControllerCompat.setMediaController(activity, new MediaControllerCompat(activity, mediaSession.compat.getSessionToken()));
		// Matches the controls to the action bar's current visibility as soon as the fragment
		// starts.
		updateControlsVisibility(((OmcActivity) this.getActivity()).getSupportActionBar().isShowing());
	}
	
	/**
	 * Tears down what onStart set up, after saving the current position as the Last bookmark and
	 * uploading it.
	 */
	@Override
	public void onStop() {
		// Clearing autoAdvance stops the "seekTo" handler from restarting playback after the
		// fragment stops.
		this.autoAdvance = false;
		audioManager.abandonAudioFocus(this);

		// Release the media session
		this.mediaSession.compat.release();
		
		// Drops any queued bookmark before the current position is recorded.
		if (this.brightcoveVideoView != null) {
			this.pendingBookmark = null;
			recordBookmark(BookmarkType.Last, true);
		}
		
		// Any failure while scheduling the update is ignored so that the rest of the teardown
		// still runs.
		try {
			if (this.omcService != null) {
				this.omcService.scheduleUpdate(this.mediaNugget, 88734676, true);
			}
		} catch (Throwable t) {
		}
	
		// Clearing the handler ends the progress-save loop in handleMessage, and it makes later
		// "progress" events pause playback.
		if (Fragment_VideoPlayer.playbackHandler != null) {
			Fragment_VideoPlayer.playbackHandler.removeCallbacksAndMessages(null);
			Fragment_VideoPlayer.playbackHandler = null;
		}
		
		StreamUtils.unregisterReceiver(getActivity(), this.mediaButtonReceiver);
		StreamUtils.unregisterReceiver(getActivity(), this.noisyReceiver);
        StreamUtils.unregisterReceiver(getActivity(), this.syncEndedReceiver);
		
        super.onStop();
    }
    
    /**
     * Does nothing until a video is loaded into the view, so controls are never shown over an
     * empty player.
     */
    public void updateControlsVisibility(boolean showing) {
		if (this.controls != null && this.brightcoveVideoView != null && this.brightcoveVideoView.getCurrentVideo() != null) {
			if (showing) {
				this.controls.show();
			} else {
				this.controls.hide();
			}
		}
	}

	/**
	 * Process event.
	 */
	public void processEvent(Event event) {
		// Handles every event registered in onStart; any other type is ignored.
		switch (event.getType()) {
			case "setVideoStill":
				// Stops the SDK from applying its default still image.
				event.preventDefault();
				event.stopPropagation();
				break;
			case "selectClosedCaptionTrack":
				// The caption fields are cleared first, so a missing or non-http URI leaves them
				// null; only http URIs are switched to https and loaded explicitly. Any failure,
				// such as a URI with no scheme, is logged.
				try {
					this.captionUri = null;
					this.captionType = null;
					if (event.properties.containsKey("captionUri")) {
						Uri uri = (Uri) event.properties.get("captionUri");
						if ((uri != null) && uri.getScheme().equals("http")) {
							BrightcoveCaptionFormat captionFormat = (BrightcoveCaptionFormat) event.getProperties().get("captionFormat");
							this.captionUri = uri.buildUpon().scheme("https").build(); // Turns any relevant http into an https
							this.captionType = captionFormat.type();
							brightcoveVideoView.getClosedCaptioningController()
								.getLoadCaptionsService().loadCaptions(captionUri, captionType);
						}
					}
				} catch (Throwable t) {
					AppUtils.logError(6013, t);
				}
				break;
			case "progress":
                // A progress event after onStop, when the handler is null, pauses the video
                // instead of letting it play on.
                if (Fragment_VideoPlayer.playbackHandler == null ) {
                    brightcoveVideoView.pause();
                }
				this.controls.updateProgress((Long) event.properties.get("playheadPositionLong"));
				// The duration arrives in milliseconds and the label shows seconds; for example,
				// 125000 ms becomes 125 s and is shown as 2:05.
				long duration = (Long) event.properties.get("durationLong");
				this.controls.durationLabel.setText(DateUtils.formatElapsedTime(duration / 1000L));
				// The seek bar's maximum is in milliseconds, so progress positions use the same
				// unit.
				this.controls.seekBar.setMax((int) duration);
				break;
			case "play":
				// API 26 and above use an AudioFocusRequest built once with speech content; older
				// versions request full focus on the music stream.
				if (Build.VERSION.SDK_INT >= 26) {
					AudioAttributes playbackAttributes = new AudioAttributes.Builder()
						.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
						.setUsage(AudioAttributes.USAGE_MEDIA)
						.build();
					if(this.audioFocusRequest == null) {
						this.audioFocusRequest = PlatformApis.willPauseWhenDucked(PlatformApis.newAudioFocusRequestBuilder()
							.setAudioAttributes(playbackAttributes))
							.setOnAudioFocusChangeListener(this)
							.build();
					}
					PlatformApis.requestAudioFocus(audioManager, this.audioFocusRequest);
				} else {
					int streamType = AudioManager.STREAM_MUSIC;
					audioManager.requestAudioFocus(this, streamType, AudioManager.AUDIOFOCUS_GAIN);
				}
				
				// Playback has started, so the loading indicator shown by loadParts is removed.
				this.progressBar.setVisibility(View.GONE);
				this.controls.updatePlayButton(true);
				updatePlaybackState(true);
				break;
			// Pause and stop share the same handling: both update the button and the session and
			// release audio focus with the matching API.
			case "pause":
			case "stop":
				this.controls.updatePlayButton(false);
				updatePlaybackState(false);
				if ((audioManager != null)) {
					if ((Build.VERSION.SDK_INT >= 26) && (this.audioFocusRequest != null)) {
						AudioManagerHelper.abandonAudioFocusRequest(audioManager, this.audioFocusRequest);
					} else {
						audioManager.abandonAudioFocus(this);
					}
				}
				break;
			case "seekTo":
				// After a seek the video resumes only when autoAdvance is set; it is cleared at
				// the last part and in onStop.
				if (!this.brightcoveVideoView.isPlaying() && this.autoAdvance) {
					this.brightcoveVideoView.start();
				}
				break;
			case "completed":
				// Moves on to the next part, or rewinds the last part.
				playNext();
				break;
			case "error":
				Object errorMessage = event.properties.get("errorMessage");
				// The code defaults to "0", so an error without a code is shown as "(0) message".
				String errorCode = "0";
				if (event.properties.containsKey("errorCode")) {
					errorCode = (String) event.properties.get("errorCode");
				}
				showError(String.format("(%s) %s", errorCode, errorMessage));
				break;
		}		
	}

	/**
	 * Show the error dialog.
	 */
	public void showError(final String text) {
		// The dialog is posted to the UI thread because events may arrive off it; any failure,
		// such as a missing activity, is logged instead of thrown.
		try{
			final OmcActivity activity = (OmcActivity) getActivity();
			activity.runOnUiThread(new ErrorDialogRunnable(this, text, activity, 1, false));
		} catch (Throwable t) {
			AppUtils.logError(6010, t);
		}
	}
	
	/**
	 * Handles a click on the view.
	 */
	public void onClick(View v) {
		// Only process the click while the video is playing.
        if (this.brightcoveVideoView != null && this.brightcoveVideoView.isPlaying()) {
			// Toggle the visibility of the controls.
			showControls(this.controls.isShowing() == false);
		}
	}

	/**
	 * Handle a change in system ui visibility.
	 */
	public void onSystemUiVisibilityChange(int visibility) {
		// Follows the action bar state, which showControls changes together with the system UI.
		updateControlsVisibility(((OmcActivity) this.getActivity()).getSupportActionBar().isShowing());
	}

	/**
	 * Handle a media button press.
	 */
	public static void handleMediaButton(final Fragment_VideoPlayer videoPlayer, KeyEvent event) {
		// Only key-up events are handled, so each press acts once; a null event is ignored.
		if (event == null) {
			return;
		}
		try {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (event.getKeyCode()) {
					// The headset hook only pauses and never resumes.
					case KeyEvent.KEYCODE_HEADSETHOOK:
						if (videoPlayer.brightcoveVideoView.isPlaying()) {
							videoPlayer.brightcoveVideoView.pause();
						}
						break;

					case KeyEvent.KEYCODE_MEDIA_PLAY:
						if (!videoPlayer.brightcoveVideoView.isPlaying()) {
							videoPlayer.brightcoveVideoView.start();
						}
						break;

					case KeyEvent.KEYCODE_MEDIA_PAUSE:
						if (videoPlayer.brightcoveVideoView.isPlaying()) {
							videoPlayer.brightcoveVideoView.pause();
						}
						break;

					case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
						if (videoPlayer.brightcoveVideoView.isPlaying()) {
							videoPlayer.brightcoveVideoView.pause();
						} else {
							videoPlayer.brightcoveVideoView.start();
						}
						break;

					case KeyEvent.KEYCODE_MEDIA_STOP:
						// Stop pauses the view rather than releasing it, so the position is kept.
						videoPlayer.brightcoveVideoView.pause();
						break;

					case KeyEvent.KEYCODE_MEDIA_NEXT:
						// Next and previous map to 15-second seeks rather than part changes; see
						// seekRelative.
						videoPlayer.seekRelative(true);
						break;

					case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
						videoPlayer.seekRelative(false);
						break;
				}
			}
		} catch (Exception ex) {
			AppUtils.logError(6011, ex);
		}
	}

	/**
	 * Process messages.
	 */
	public static void handleMessage(final Fragment_VideoPlayer videoPlayer, Message msg) {
		// Static so that the handler can pass in the fragment it holds weakly. A failure, for
		// example when no activity is attached, is logged.
		try{
			final OmcActivity activity = (OmcActivity) videoPlayer.getActivity();
			
			if (msg != null) {
				switch (msg.what) {
					case 98986:
						// Only hide the controls when no details view is shown.
						if (activity.getSupportFragmentManager().findFragmentByTag("details") == null) {
							videoPlayer.showControls(false);
						}

						break;

					case 412434:
						// Save progress
						if (videoPlayer.omcService != null && videoPlayer.brightcoveVideoView != null) {
							// Saves the position locally without uploading it on each tick.
							videoPlayer.recordBookmark(BookmarkType.Last, false);
							// Expired media is paused and the expired dialog is shown, which ends
							// the loop.
							if (videoPlayer.mediaNugget.isExpired()) {
								if (videoPlayer.brightcoveVideoView.isPlaying()) {
									videoPlayer.brightcoveVideoView.pause();
								}
								activity.sessionState.showDialog(DialogParcelUtils.showExpiredDialog(activity, videoPlayer.mediaNugget, videoPlayer.omcService, true, true));
							} else {
								// The message queues itself again every progressDelayMs (5000 ms)
								// only while playing, so once paused the loop stops until a new
								// message is sent.
								if ((playbackHandler != null) && videoPlayer.brightcoveVideoView.isPlaying()) {
									playbackHandler.sendEmptyMessageDelayed(412434, videoPlayer.progressDelayMs);
								}
							}
						}
						break;

					case 98987:
						videoPlayer.showControls(true);
						break;

					case 98985:
						videoPlayer.recordBookmark(BookmarkType.User, true);
						break;		
						
					case 8880013:
						activity.finish();
						break;
				}
			}
		} catch (Throwable t) {
			AppUtils.logError(6012, t);
		}
	}

	/**
	 * Transient losses, with or without ducking, lower the volume to 0.3; a permanent loss pauses,
	 * and a regained focus restores full volume but does not resume.
	 */
	final public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				setVolume(false);
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				if(this.brightcoveVideoView != null){
					this.brightcoveVideoView.pause();
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				setVolume(true);
				break;
		}
	}

	public void playNext() {
		// For example, with 3 parts and partIndex 1, the next bookmark targets parts[2]; with
		// partIndex 2 the last part has ended, so the else branch runs.
		if (partIndex < (parts.size() - 1)) {
			BookmarkNugget bookmark = new BookmarkNugget();
			bookmark.partId = ((PartNugget) parts.get(partIndex + 1)).partNumber;
			bookmark.position = 0.0F;
			// The queued bookmark at position 0 makes the load task start the next part from its
			// beginning.
			this.pendingBookmark = bookmark;
			this.autoAdvance = true;
			loadParts();
		} else {
			this.autoAdvance = false;
			// Rewinds to 500 ms instead of 0 and shows the paused controls, with autoAdvance off
			// so the seek does not restart playback.
			this.brightcoveVideoView.seekTo(500L);
			this.controls.updateProgress(500L);
			this.controls.updatePlayButton(false);
			showControls(true);
		}
	}
	
	/**
	 * Acts only while playing and moves 15 s either way.
	 */
	public void seekRelative(boolean seekForward) {
		if (this.brightcoveVideoView == null || (this.brightcoveVideoView != null
				&& !brightcoveVideoView.isPlaying())) {
			return;
		}

		long current = this.brightcoveVideoView.getCurrentPositionLong();
		long duration = brightcoveVideoView.getDurationLong();
		if (seekForward) {
			// Forward near the end moves to the next part; for example, with a duration of 600000
			// ms, 580000 seeks to 595000, but 590000 is not below 585000, so playNext runs.
			if (current < ( duration - ( 15 * 1000))) {
				this.brightcoveVideoView.seekTo(current + (15 * 1000));
			} else {
				playNext();
			}
		} else {
			// Backward clamps at zero: 40000 ms goes to 25000, and 10000 goes to 0.
			brightcoveVideoView.seekTo(current > (15 * 1000) ? current - (15 * 1000) : 0L);
		}
	}
	
	/**
	 * Show controls.
	 */
	public void showControls(boolean displayControls) {
		// Any failure is logged; the method returns early when the activity is missing or
		// finishing.
		try{			
	    	final OmcActivity activity = (OmcActivity) getActivity();
	    	// If the activity is not available, there is nothing to do.
	    	if (activity == null || activity.isFinishing()) {
	    		return;
	    	}

    		if (displayControls) {
				this.controls.show();
			} else {
				this.controls.hide();
			}
    		
    		// System UI is shown whenever the controls are shown or the video is not playing, and
    		// hidden only while playing with the controls hidden.
    		boolean showSystemUi = this.brightcoveVideoView == null ||
					(displayControls || this.brightcoveVideoView.isPlaying() == false) ? true : false;
						
			// The system UI is changed only when the wanted state differs from the action bar's
			// current state, which avoids extra refreshes.
			if (showSystemUi != activity.getSupportActionBar().isShowing()) {
				CryptoUtils.setSystemUiVisible(activity, showSystemUi, true);
				CryptoUtils.refreshSystemUi(activity);
			}
    		
		} catch (Throwable t) {
			AppUtils.logError(6009, t);
		}
	}
	
	/**
	 * Record a bookmark.
	 */
	public void recordBookmark(final BookmarkType type, final boolean upload) {
		// Needs a loaded video, parts, and omcService; any failure in between is logged.
		if (this.brightcoveVideoView == null || this.brightcoveVideoView.getCurrentVideo() == null) {
    		return;
    	}

    	try {
	    	int partsCount = this.parts.size();
	    	String currentPartFileName = this.brightcoveVideoView.getCurrentVideo().getId();
	    	int currentPartIndex = 0;
	    	// Matches the current video id against part file names without regard to case; if none
	    	// matches, the first part is used.
	    	for (int x = 0; x < partsCount; x++) {
	    		if (currentPartFileName.equalsIgnoreCase(((PartNugget) this.parts.get(x)).partFileName)) {
	    			currentPartIndex = x;
	    			break;
	    		}
	    	}
	    	
	    	PartNugget p = (PartNugget) this.parts.get(currentPartIndex);
	    	BookmarkNugget b = null;
	    	if (type == BookmarkType.Last) {
	    		// For Last bookmarks the stored bookmark of this media is updated in place rather
	    		// than creating a new one each time.
	    		b = this.omcService.loadBookmark(p.startIndex);
	    	}
	    	
	    	if (b == null) {
	    		b = new BookmarkNugget();
	    	}

	    	b.title = p.partTitle;
	    	b.created = new Date();
	    	b.partId = p.partNumber;
	    	b.partNumber = p.order;
	    	b.mediaId = p.startIndex;
	    	// The position is stored in milliseconds from the view.
	    	b.position = this.brightcoveVideoView.getCurrentPositionLong();
	    	b.type = type;
	    	b.deleted = false;

			// The third argument is true only for user bookmarks, which also show a confirmation
			// with the part title.
			this.omcService.saveBookmark(b, upload, (type.equals(BookmarkType.User)));
			
			if (type.equals(BookmarkType.User)) {
				String text = getActivity().getResources().getText(R.string.bookmark_created).toString() + " " + b.title;
				ActivationStore.showMessage(getActivity(), text, true);
			}
    	} catch (Throwable t) {
			AppUtils.logError(6014, t);
		}
	}
	
    /**
     * Start playback.
     */    
	public void startPlayback(MediaNugget mediaNugget, BookmarkNugget pendingBookmark, OmcService omcService, boolean autoAdvance) {
		// The service and autoAdvance are replaced even when mediaNugget is null; in that case
		// nothing else happens.
		this.omcService = omcService;
		this.autoAdvance = autoAdvance;
		if(mediaNugget != null && this.controls != null && this.controls.controlsView != null) {
			// Hides the old controls while the new media loads.
			this.controls.controlsView.setVisibility(View.GONE);
		}		
		if (mediaNugget != null) {
			this.mediaNugget = mediaNugget;
			this.mediaId = mediaNugget.sequence;
			// A null argument keeps any bookmark that is already pending instead of clearing it.
			if (pendingBookmark != null) {
				this.pendingBookmark = pendingBookmark;
			}

			try {				
				omcService.markPlayed(this.mediaNugget, true);
				
				Context context = getActivity();
				
				if(context != null) {
					Intent intent = new Intent("com.brivavan.mobile.android.mediaconsole.VideoChangeEvent");
					// -1 is sent as the part index when new media starts.
					intent.putExtra("partIndex", -1);
					context.sendBroadcast(intent);
				}
				
				// Get parts
				this.parts = omcService.loadParts(this.mediaNugget.sequence);
				
				// Get rights
				this.mediaNugget.rights = omcService.loadRights(this.mediaId);
				
		    	// With no bookmark or a Last bookmark, an update is scheduled when the network is
		    	// connected and an error is shown when it is not; a user bookmark starts loading
		    	// the parts at once.
		    	if (this.pendingBookmark == null || this.pendingBookmark.type == BookmarkType.Last) {
		    		if (omcService.checkNetworkConnected()) {
		    			omcService.scheduleUpdate(this.mediaNugget, 88734675, true);
		    		} else {
		    			showError(null);
		    		}
		    	} else {
		    		loadParts();
		    	}
		    	
			} catch (Throwable t) {
				AppUtils.logError(6015, t);
			}
		}
	}
	
	/**
	 * Lowers the volume while focus is lost for a short time, restores it otherwise.
	 */
	public void setVolume(boolean loseFocus) {
		// Sends the volume through the view's event emitter; nothing happens before the view
		// exists.
		if (this.brightcoveVideoView != null) {
			Map<String, Object> volumeProperties = new HashMap<String, Object>();
			float vol = loseFocus ? 0.3f : 1.0f;
			volumeProperties.put("volume", vol);
			brightcoveVideoView.getEventEmitter().emit("setVolume", volumeProperties);
		}
	}

	public void loadVideo(int index) {
		// Clears the current video before the catalog lookup so the old content does not remain
		// during loading.
		this.brightcoveVideoView.clear();
		Catalog catalog = new Catalog.Builder(this.brightcoveVideoView.getEventEmitter(), this.accountId).build();		
		HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();
		builder.setBrightcoveAuthorizationToken(this.authToken);
		// The index is passed to CatalogCallback along with the result of the lookup.
		catalog.findVideoByID(this.videoId, builder.build(), new CatalogCallback(this, index));
	}

	public void updatePlaybackState(boolean isPlaying) {
		// State playing or paused
		int state = isPlaying ? 3 : 2;
		if (isPlaying) {
			// Actions: play/pause, pause, skip to next and previous
			this.playbackState.setActions(562L);
		} else {
			// Actions: play/pause and play
			this.playbackState.setActions(516L);
		}
		// The position is taken at the current elapsed realtime with speed 1.0, so session clients
		// can work out the position as it moves.
		this.playbackState.setState(state, this.brightcoveVideoView.getCurrentPositionLong(), 1.0f, SystemClock.elapsedRealtime());
		this.mediaSession.setPlaybackState(this.playbackState.build());
	}
	
	public void loadParts() {
		try {
			// Needs both media and parts, normally set by startPlayback; otherwise it returns
			// without showing the progress bar.
			if (this.mediaNugget == null || this.parts == null) {
				return;
			}
			
			this.controls.hide();
			
			this.progressBar.setVisibility(View.VISIBLE);
			// Keeps the spinner above the video view and controls while the task runs.
			this.progressBar.bringToFront();

			// The task runs on the shared thread pool and gets the activity, media, parts and
			// pending bookmark as its arguments.
			new VideoPlayerLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), this.mediaNugget, this.parts, this.pendingBookmark);

		} catch (Throwable t) {
			AppUtils.logError(6008, t);
		}
	}
	
}
