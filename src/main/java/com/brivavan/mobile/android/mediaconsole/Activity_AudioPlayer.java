/*
 * Hosts the audio player screen. It binds to OmcService in onStart. Once a service reference is
 * held, loadCurrentMedia picks the media named by the intent's mediaId extra, or else the last
 * audiobook, and then fills in the title, the cover image and the player fragment. The fragment is
 * rebound and seeked only when the media sequence changes, so loading the same item again leaves
 * playback alone. The options menu reads player capabilities from the service to decide which
 * items to show, and onStop hands the current media to the application's media controller before
 * unbinding.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.File;

import unnamed.ActivationStore;
import unnamed.ScreenType;
import unnamed.DialogParcelUtils;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.StreamUtils;
import unnamed.TextFormatter;

public class Activity_AudioPlayer extends OmcActivity {

	/**
	 * Read from preferences only on a fresh start with no saved state, defaulting to true. After
	 * the activity is recreated it keeps its initial false, so seekToPart then receives false.
	 */
	public boolean autoPlay = false;

	public Fragment_AudioPlayer playerFragment;

	public MediaNugget currentMedia;
	public SourceNugget currentSource;

	public ImageView coverView;

	/**
	 * Stays null until it is assigned. onNewIntent and onPrepareOptionsMenu check for null, while
	 * loadCurrentMedia and the menu item handlers use it directly.
	 */
	public OmcService omcService;

	public final OmcServiceConnection serviceConnection2 = new OmcServiceConnection(0, this);

	/**
	 * Cached by onPrepareOptionsMenu so the settings item can refresh its checked state. It stays
	 * null until the menu has been prepared while a service is present.
	 */
	public MenuItem volumeBoostItem = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		applyTheme(false);

		// start audio playing unless the user turned auto play off
		if (savedInstanceState == null) {
			AppUtils.initPreferences(this);
			autoPlay = AppUtils.preferences.getBoolean("autoPlayEnabled", true);
		}

		setContentView(R.layout.activity_audioplayer);

		setupLeftDrawer();

		coverView = (ImageView) findViewById(R.id.currentTitle);

		playerFragment = (Fragment_AudioPlayer)getFragmentManager().findFragmentById(R.id.audioPlayer);

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		bindContentHolder();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_audioplayer, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// always reset intent to the caller's
		setIntent(newIntent);
		// Without a bound service there is nothing to load from. The new intent is still stored,
		// so its extras are read whenever loadCurrentMedia next runs.
		if (omcService != null) {
			loadCurrentMedia();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		int selectId = item.getItemId();

		switch (selectId) {

		case R.id.menu_audiosettings:

			// open the audio settings inside the holder activity so that it is present in the menu hierarchy
			Intent navIntent = new Intent(this, Activity_Holder.class);
			navIntent.putExtra("navType", ScreenType.AudioSettings);
			startActivity(navIntent);
			return true;

		case R.id.menu_add_bookmark:
			omcService.createBookmark();
			return true;

		case R.id.menu_sleeptimer:
			// show the timer duration mutually exclusive alert
			sessionState.register(DialogParcelUtils.showSleepTimerDialog(this, omcService));
			return true;

		case R.id.menu_playspeed:
			sessionState.register(DialogParcelUtils.showSpeedDialog(this, omcService));
			return true;

		case R.id.menu_share:
			sessionState.register(DialogParcelUtils.showShareDialog(currentMedia, this, currentSource));
			return true;

		case R.id.menu_toc:
			ActivationStore.openTableOfContents(this, currentMedia, false);
			return true;

		case R.id.menu_settings:
			// update sub-menu to the latest
			if (volumeBoostItem != null) {
				// A player type above 1 counts as volume boost being on; onPrepareOptionsMenu
				// applies the same test.
				volumeBoostItem.setChecked(omcService.getPlayerType() > 1);
			}
			return true;

		case R.id.menu_volumeboost:
			playerFragment.toggleVolumeBoost();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu overflowMenu) {

		// With no service yet, these items keep whatever visibility and checked state the menu
		// resource gives them.
		if (omcService != null) {

			// show volume boost commands on the appropriate player
			boolean supportsNewFeatures = omcService.isVariablePlayer();

			// Volume boost and play speed are both shown only on a variable player.
			volumeBoostItem = overflowMenu.findItem(R.id.menu_volumeboost);
			volumeBoostItem.setVisible(supportsNewFeatures);
			volumeBoostItem.setChecked(omcService.getPlayerType() > 1);

			overflowMenu.findItem(R.id.menu_playspeed).setVisible(supportsNewFeatures);
		}

		return super.onPrepareOptionsMenu(overflowMenu);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Forces onPrepareOptionsMenu to run again, so item visibility reflects the service state
		// when returning to this screen.
		invalidateOptionsMenu();
	}

	@Override
	public final void onStart() {

		super.onStart();

		Intent intent = new Intent();
		intent.setClass(this, OmcService.class);
		bindService(intent, serviceConnection2, BIND_AUTO_CREATE);
	}

	@Override
	public final void onStop() {
		// Records the current media as now playing before the unbind below drops the connection.
		OmcApplication.instance.getMediaController(omcService).setNowPlaying(currentMedia);
		StreamUtils.unbindQuietly(this, serviceConnection2);
		super.onStop();
	}

	public final void loadCurrentMedia() {

		Bundle startBundle = getIntent().getExtras();

		// An explicit mediaId extra takes priority; without one, the service's last audiobook is
		// used.
		if (startBundle != null && startBundle.containsKey("mediaId")) {
			currentMedia = omcService.loadMedia(getIntent().getIntExtra("mediaId", -1));
		} else {
            currentMedia = omcService.getLastAudiobook();
		}

		boolean hasMedia = (currentMedia != null);

		if (hasMedia) {

			// The source is looked up by the media's sequence, the same value used below to decide
			// whether the fragment must rebind.
			currentSource = omcService.loadSource(currentMedia.sequence);

			setTitle(TextFormatter.toDisplayText(currentMedia.title));

			// load the cover from disc, falling back to the default cover
			if (coverView != null) {
				try {
					// Folder and file name are joined by plain string concatenation, so the folder
					// value must already end with a path separator.
					File coverFile = new File(currentMedia.folder + currentMedia.fileName);
					if (coverFile.exists()) {
						coverView.setImageURI(Uri.parse("file:///" + coverFile.getAbsolutePath()));
					} else {
						coverView.setImageDrawable(getResources().getDrawable(R.drawable.default_cover));
					}
					coverView.setContentDescription(TextFormatter.toDisplayText(currentMedia.title));
				} catch (Throwable t) {
					coverView.setImageDrawable(getResources().getDrawable(R.drawable.default_cover));
				}
			}

			// bind our player to the given fragment
			playerFragment.service = omcService;
			if (omcService != null) {
				try {
					// Errors while configuring the speed and boost controls are swallowed, so the
					// media binding below still runs.
					playerFragment.speedControlsVisible = omcService.isVariablePlayer();
					playerFragment.volumeBoostOn = AppUtils.getAudioBoostEnabled(playerFragment.getActivity());
					playerFragment.updateSpeedLabel();
				} catch (Throwable t) {
				}
			}
			if (currentMedia != null) {
				MediaNugget boundMedia = playerFragment.media;
				// only rebind when the media changed
				if (boundMedia == null || boundMedia.sequence != currentMedia.sequence) {
					playerFragment.media = currentMedia;
					playerFragment.bookmarkIndex = currentMedia.sequence;
					playerFragment.seekToPart(autoPlay);
				}
			}
		} else {
			// With nothing to play, the screen sends the user home and closes itself.
			ActivationStore.launchHome(this, false);
			finish();
		}
	}
}
