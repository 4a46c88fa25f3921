/*
 * Drives the home screen, which shows one current title either as an embedded audio player
 * fragment or as a tinted continue box over its cover. loadCurrentMedia picks that title from a
 * launch-intent id, from the kept currentMedia, or else from the library's latest, and then
 * chooses the player or the box. reloadCurrentMedia refetches the title on every resume, after the
 * broadcast receivers are registered. The options menu gets a lazily built submenu of library
 * sources whose item order indexes the cached sources list. Touches on the content go through a
 * gesture detector, with touchHandled cleared before each event.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.HomeState;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import unnamed.MediaType;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsScreen;
import unnamed.AnalyticsTracker;
import unnamed.ActivationStore;
import unnamed.CryptoUtils;
import unnamed.DialogParcelUtils;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.Prefs;
import unnamed.StreamUtils;

public class Activity_Home extends OmcActivity implements View.OnTouchListener {

	private FrameLayout audioFragmentContainer = null;
	/**
	 * Created by loadCurrentMedia the first time an audiobook qualifies for the player and null
	 * until then; callers check it for null before use.
	 */
	AudioPlayerFragment audioFragment = null;
	ValueAnimator continueAnimator;
	View continueBox = null;
	private TextView continueReadingText = null;
	private ImageView currentTitleImage = null;
	private TextView loanInfoText = null;

	private ActionBar actionBar;

	/**
	 * Cleared before each touch, on pause and when a title is opened; only markTouchHandled sets
	 * it.
	 */
	boolean touchHandled = false;

	/**
	 * The title on screen; null makes loadCurrentMedia fall back to the library's latest title.
	 */
	MediaNugget currentMedia = null;
	private SourceNugget currentSource = null;
	GestureDetector gestureDetector = null;

	MediaLibrary library;
	
	/**
	 * Cached by refreshSourceMenu; a source menu item's order is an index into this list.
	 */
	private List<SourceNugget> sources = null;
	private Menu optionsMenu = null;
	private SubMenu getBooksMenu = null;
	MenuItem tocItem = null;
	private MenuItem shareItem = null;
	int pendingCount = 0;

	float swipeOffsetX = 0f, swipeOffsetY = 0f;

	/**
	 * Read from the first-run hint preference in onCreate. While true, the first-run hint is shown
	 * and the player shows no thumbnail; dismissHint clears it once a title is loaded.
	 */
	private boolean firstRun = false;

	// Lost with the decompile: the views initViews finds. The hint lies over the content, so a tap
	// on it reaches the content's gesture listener.
	View rootView, contentView;
	TextView hintView;

	/**
	 * Must run before anything touches rootView, contentView or hintView; onCreate calls it right
	 * after setContentView.
	 */
	final void initViews() {
		rootView = findViewById(R.id.drawerLayout);
		contentView = findViewById(R.id.contentHolder);
		hintView = (TextView) findViewById(R.id.homeHint);
	}

	final boolean isHintVisible() {
		return hintView.getVisibility() == View.VISIBLE;
	}

	/** Shows the state's hint unless the user has turned it off. */
	final void showHint(HomeState state) {
		if (Prefs.isHintEnabled(this, state)) {
			// FirstRunHome and NoLibrary have their own texts; any other state gets the no-books
			// text.
			hintView.setText(state == HomeState.FirstRunHome ? R.string.home_hint_first_run
					: state == HomeState.NoLibrary ? R.string.home_hint_no_library : R.string.home_hint_no_books);
			hintView.setVisibility(View.VISIBLE);
		}
	}
	
	// Source menu ids
	private final int SOURCE_GROUPID = 654654;
	/**
	 * Item ids for the Add entry and for the Get Books submenu itself; each source uses its own id
	 * inside SOURCE_GROUPID.
	 */
	private final int SOURCE_ADDLINEID = 37598387;
	private final int SOURCE_GETBOOKID = SOURCE_ADDLINEID + 12;
	private String audioFragmentTag = "OMCaudioFragment";
	
	private GestureDetector.OnGestureListener gestureListener = new HomeGestureListener(this);
    
    private View.OnTouchListener continueTouchListener = new ContinueBoxTouchListener(this);
    
    private BroadcastReceiver mediaPreparedReceiver = new MediaPreparedReceiver(this);

    private BroadcastReceiver mediaPlayPauseReceiver = new MediaPlayPauseReceiver(this);

    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ContinueAnimatorListener(this);

    private ServiceConnection serviceConnection = new HomeServiceConnection(this);
    
    private BroadcastReceiver collectionChangeReceiver = new CollectionChangeReceiver(this);
    
    private BroadcastReceiver partNotDownloadedReceiver = new PartNotDownloadedReceiver(this);
    
    private BroadcastReceiver sourceListChangeReceiver = new SourceListChangeReceiver(this);

    // Opens the current title, or explains why it can't be opened
    static void openCurrentTitle(Activity_Home home) {
    	if (home.currentMedia == null) return;
    	
    	home.touchHandled = false;
    	
    	if (home.currentMedia.isExpired()) {
    		home.sessionState.show(DialogParcelUtils.showExpiredDialog(home, home.currentMedia, home.library.service, true, true));
    	} else if (!home.currentMedia.isAuthorized(home)) {
    		home.sessionState.show(DialogParcelUtils.showInvalidDialog(home, home.currentMedia));
    	} else if (!home.currentMedia.kind.equals(MediaType.VideoStreaming)
    			&& home.currentMedia.downloads.intValue() == 0) {
    		home.sessionState.show(DialogParcelUtils.showDownloadPartDialog(home, home.currentMedia, (PartNugget) home.library.service.loadParts(home.currentMedia.sequence).get(0), home.library.service, false, false));
    	} else {
    		switch (home.currentMedia.kind) {
    		case Audiobook:
    			AnalyticsTracker.trackEvent(home, AnalyticsEvent.Title_Open, home.currentMedia.kind, home.currentMedia.title);
    			home.showAudioFragment(true);
    			break;
    		case eBook:
    			AnalyticsTracker.trackEvent(home, AnalyticsEvent.Title_Open, home.currentMedia.kind, home.currentMedia.title);
    			ActivationStore.openPage(home, home.currentMedia, -1, 0.0f, true, home.library.service);
    			break;
    		case VideoStreaming:
    			AnalyticsTracker.trackEvent(home, AnalyticsEvent.Title_Open, home.currentMedia.kind, home.currentMedia.title);
    			ActivationStore.openStreaming(home, home.currentMedia, null, home.library.service);
    			break;
    		default:
    			break;
    		}
    	}
    }

    /**
     * Sets the flag that onTouch, onPause and openCurrentTitle clear.
     */
    static void markTouchHandled(Activity_Home home) {
    	home.touchHandled = true;
    }

    static void showAudioPlayer(Activity_Home home) {
    	home.showAudioFragment(false);
    }

    /**
     * forceThump asks for a thumbnail even without auto-play. The result goes to the fragment's
     * load, and a hidden fragment is then shown with an open transition. The continue box is
     * hidden first because the player takes its place.
     */
    final void showAudioFragment(boolean forceThump) {
    	if (audioFragment == null) return;
    	
    	continueBox.setVisibility(View.GONE);
    	
    	boolean showThumbnail = false;
    	
    	// A thumbnail needs a request (forced or auto-play), a title that differs from both the
    	// player's loaded id and the library's active id, and not the first run. Any exception,
    	// such as a null currentMedia, leaves it false. Example: auto-play on, player holds 12,
    	// active id 12, current 15 gives true.
    	try {
	    	// Are we starting a different title than is currently loaded in the audio player?
	    	showThumbnail = (forceThump || Prefs.isAutoPlayEnabled(this))
	    			// Is this NOT the currently loaded title in the audio player?
	    			&& (currentMedia.sequence.intValue() != audioFragment.loadedMediaId && currentMedia.sequence.intValue() != library.getActiveMediaId())
	    			// Is this NOT the first time activity running?
	    			&& !firstRun;
    	} catch (Throwable ex) {
    		// Do nothing
    	}
    	
    	audioFragment.load(currentMedia, library, showThumbnail);
    	
    	if (!audioFragment.isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.show(audioFragment);
            transaction.commit();
    	}
    	
    }
    

	/**
	 * The submenu is created once, when a menu exists. On each call its group is cleared and
	 * refilled from library.getSources, so repeated calls never duplicate items. Offline, only
	 * in-app sources are listed. Any failure is logged with code 10001, and the menu keeps
	 * whatever it already had.
	 */
	final void refreshSourceMenu() {
		try {
			boolean disconnected = NetworkUtils.isOffline();
			
			if (optionsMenu != null && getBooksMenu == null) {
    			// Create menu to list library sources
    			getBooksMenu = optionsMenu.addSubMenu(SOURCE_GROUPID, SOURCE_GETBOOKID, 0, this.getString(R.string.menu_getbooks));
    			getBooksMenu.setIcon(R.drawable.ic_menu_get_books_dark);
			}
    		
    		if (getBooksMenu != null && library != null) {
		        getBooksMenu.removeGroup(SOURCE_GROUPID);
			    sources = library.getSources(true, false);
			    
			    for (int i = 0; i < sources.size(); i++) {
			    	SourceNugget nug = sources.get(i);
			        
			    	// A skipped source still uses up its index i, so the orders stay list
			    	// positions, with gaps.
			    	if (disconnected && !nug.inApp) {
			    		continue;
			    	}
			        // Sources opened outside the app get an arrow
			        String actionImg = nug.inApp ?
			   			"" 
			   			: "&nbsp;&nbsp;&rarr;";
			
			        // Sources opened outside the app get two non-breaking spaces and an HTML arrow
			        // entity after the name; in-app sources get nothing appended.
			        Spanned sourceName = CryptoUtils.fromHtml(String.format("%s%s", nug.name, actionImg));
			        // The order is the index into sources. onOptionsItemSelected uses it to look up
			        // the source, so it must stay the list position.
			        getBooksMenu.add(SOURCE_GROUPID, nug.id, i, sourceName);
			    }
			
			    // Ordered after every source, so Add always sits last; onOptionsItemSelected finds
			    // it by id, not by order.
			    getBooksMenu.add(SOURCE_GROUPID, SOURCE_ADDLINEID, sources.size() + 1, this.getString(R.string.getbooks_add));
			    
			    // Reached only when getBooksMenu exists, and that requires optionsMenu to have
			    // been set.
			    optionsMenu.findItem(SOURCE_GETBOOKID).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		    }
    	} catch (Throwable ex) {
    		ErrorLogger.log(10001, ex);
    	}
	}
	
	/**
	 * Called on every resume. It refetches the title by its sequence so stale data is replaced,
	 * then reruns loadCurrentMedia. Any exception ends the reload silently.
	 */
	final void reloadCurrentMedia() {
		if (library == null || currentMedia == null) {
			return;
		}
		
		try {
			currentMedia = library.getMedia(currentMedia.sequence.intValue());
			
			// If the refetched title is no longer the last used one, or has been removed, drop it
			// so loadCurrentMedia picks the latest.
			if (currentMedia == null || library.getLastMediaId() != currentMedia.sequence.intValue() || currentMedia.startedAt != null) {
	    		// Force reload
	    		currentMedia = null;
	    	}
			
			loadCurrentMedia();
		} catch (Throwable ex) {
			return;
		}
	}
	
	/**
	 * Centers the box at 60% of the screen height: with 2000 px and a 200 px box, y = 1200 - 100 =
	 * 1100. Before layout getHeight is 0, so the box's top edge lands at 60%.
	 */
	private void positionContinueBox() {
		if (continueBox != null) {
			int y = (int) (getResources().getDisplayMetrics().heightPixels * .6f) - (continueBox.getHeight() / 2);
			
			continueBox.setY(y);
		}
	}
	
    /**
     * With no title, the player is hidden, the cover is reset, the share and contents actions are
     * hidden and the no-books hint is shown. Otherwise the player is used only for a valid,
     * unexpired, downloaded audiobook that was launched by id or when the player already holds a
     * title. Everything else shows the continue box. Failures appear through
     * ActivationStore.showMessage with the exception's message.
     */
    final void loadCurrentMedia() {
    	try {
    		if (!library.isReminderDone()) {
    			// The reminder dialog appears only while the library's reminder is not done and
    			// the stored time is non-negative and has passed.
    			Long timeout = Prefs.getReminderTime(this);
    			
    			if (timeout > -1 && System.currentTimeMillis() > timeout) {
    				sessionState.show(DialogParcelUtils.showMessageDialog(this, getString(R.string.home_reminder)));
    			}
    		}

    		// Both overlays start hidden; the branches below reveal the one that applies.
    		hintView.setVisibility(View.GONE);
    		continueBox.setVisibility(View.GONE);
    		
    		// Title might have been passed in extras
    		Intent launchIntent = getIntent();
    		int intentMediaId = launchIntent.getIntExtra("mediaId", -1);
    		// A passed id overrides a kept currentMedia. The extra is reset to -1 right after, so
    		// the next call, such as on resume, keeps the current title. onNewIntent stores each
    		// new intent, so a fresh id is still seen.
    		boolean forceReload = intentMediaId != -1;
    		
    		// Clear selected item (possibly from launch intent) - one-time only
    		launchIntent.putExtra("mediaId", -1);
	    	
			if (currentMedia == null || forceReload) {
				currentMedia = (intentMediaId == -1)
						// No item selected - get the most recent item
						? library.getLatestMedia()
						// A specific item was requested
						: library.getMedia(intentMediaId);
			}
	    	
	    	if (currentMedia == null) {
	    		hideAudioFragment();
	    		
	    		currentTitleImage.setImageResource(R.drawable.default_cover);
    			
	    		// Hide menu actions not applicable without any loaded book
	    		if (tocItem != null) 
	    			tocItem.setVisible(false);
	    		
	    		if (shareItem != null)
	    			shareItem.setVisible(false);
	    		
	    		showHint(HomeState.NoBooks);
				
	    	} else {
	    		// There's a book loaded; show actions applicable to an active book
	    		if (tocItem != null) 
	    			tocItem.setVisible(true);
	    		
	    		if (shareItem != null)
	    			shareItem.setVisible(true);
	    		
	    		currentSource = library.getSourceForMedia(currentMedia.sequence);
	
	            currentTitleImage.setImageBitmap(currentMedia.loadLargeCover(this));
	            
	    		boolean isAudiobook = currentMedia.kind.equals(MediaType.Audiobook);
	    		
	    		// The player is used only for a valid, unexpired audiobook with downloaded parts. Everything
	    		// else gets the continue box, so isAudiobook is always true in the else branch.
	    		if (currentMedia.isExpired() || !currentMedia.isAuthorized(this) || !isAudiobook || !(currentMedia.kind.equals(MediaType.VideoStreaming) || currentMedia.downloads != 0)) {
	    			hideAudioFragment();
	    			
	    			updateContinueBox();
	    		} else {
	    			if (isAudiobook) {
	    				// Created once and added hidden. If a fragment with the tag already
	    				// exists, it is replaced rather than added a second time.
	    				if (audioFragment == null) {
        	                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
	        				audioFragment = new AudioPlayerFragment();
	        				audioFragment.setRetainInstance(false);
	        				
	        				// Check to see if the audio fragment was previously added to the activity
	        				if (getFragmentManager().findFragmentByTag(audioFragmentTag) == null) {
	        					fragmentTransaction.add(audioFragmentContainer.getId(), audioFragment, audioFragmentTag);
	        				} else {
	        					fragmentTransaction.replace(audioFragmentContainer.getId(), audioFragment, audioFragmentTag);
	        				}
	        				
	        				fragmentTransaction.hide(audioFragment);
	        				fragmentTransaction.commit();
	    				}
	    				
	    				// A launch by id, or a player already holding a title (loadedMediaId other
	    				// than -1), shows the player. Otherwise the continue box stands in until
	    				// the user opens the title.
	    				if (intentMediaId != -1 || audioFragment.loadedMediaId != -1) {
		    	            showAudioFragment(false);
	    				} else {
	    					hideAudioFragment();
	    					
	    					updateContinueBox();
	    				}
	    			}
	    		}
	    		
	    		// Shown over whichever view was chosen; dismissHint later brings back the continue
	    		// box.
	    		if (firstRun) {
	    			showHint(HomeState.FirstRunHome);
	    		}
	    	}
		} catch (Throwable e) {
			ActivationStore.showMessage(this, e.getMessage(), true);
			e.printStackTrace();
		}
    }
    
    /**
     * Fills and shows the continue box for currentMedia, which must be non-null. The label says
     * start or continue depending on whether a bookmark exists. The loan line shows the invalid
     * label first, then the expired label, else the expiration text, and stays hidden when that
     * text is empty.
     */
    final void updateContinueBox() {
		// Switch string resource
		switch (currentMedia.kind) {
		case Audiobook:
			continueReadingText.setText(getString(currentMedia.bookmark == null
					? R.string.start_listening
					: R.string.continue_listening));
			break;
		case eBook:
			continueReadingText.setText(getString(currentMedia.bookmark == null
					? R.string.start_reading
					: R.string.continue_reading));
			break;
		case VideoStreaming:
			continueReadingText.setText(getString(currentMedia.bookmark == null
					? R.string.start_watching
					: R.string.continue_watching));
			break;
		}
		
		// Set loan info accordingly
		boolean shouldShow = false;
		
		if (!currentMedia.isAuthorized(this)) {
			loanInfoText.setText(R.string.media_invalid_label);
			shouldShow = true;
		} else if (currentMedia.isExpired()) {
			loanInfoText.setText(R.string.media_expired_label);
			shouldShow = true;
		} else {
			String eleNoti = currentMedia.getExpirationText(this);
			loanInfoText.setText(eleNoti);
			
			if (eleNoti.length() > 0) {
				shouldShow = true;
			}
		}
		
		loanInfoText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
		
		// Average the cover's middle column to pick a background color
        Bitmap cover1x1pixel = currentMedia.loadCover(this);
		
        float r = 0f;
        float g = 0f;
        float b = 0f;
        // Samples down the middle column, using the bitmap height as the number of rows read.
        int numSamples = cover1x1pixel.getHeight();
        int ImageMidPoint = cover1x1pixel.getWidth() / 2;
        
        // Averages each channel over every row of the cover's middle column.
        for (int i = 0; i < numSamples; i++) {
            int argb = cover1x1pixel.getPixel(ImageMidPoint, i);
            r += (float) Color.red(argb);
            g += (float) Color.green(argb);
            b += (float) Color.blue(argb);
        }
        
        // Recycled right after sampling, so nothing later may use this bitmap.
        cover1x1pixel.recycle();
        
        r /= (float) numSamples;
        g /= (float) numSamples;
        b /= (float) numSamples;
        
        final float strangeValueR = .75f;
        final float strangeValueG = .65f;
        final float strangeValueB = .75f;
        
        // A channel's weight rises when it beats the other channels, so the dominant hue is
        // boosted and the weaker ones damped. Example: averages r=200, g=100, b=50 give factors
        // 1.05, 0.65 and 0.45, so r=210, g=65, b=22.5.
        float factorR = (r>b?0.1f:-0.1f) + (r>g?0.2f:-0.2f) + strangeValueR;
        float factorG = (g>r?0.2f:-0.2f) + (g>b?0.2f:-0.2f) + strangeValueG;
        float factorB = (b>g?0.2f:-0.2f) + (b>r?0.1f:-0.1f) + strangeValueB;
        
        r *= 1f * factorR;
        g *= 1f * factorG;
        b *= 1f * factorB;
        
        // Weighted brightness. For the example, (229·210 + 587·65 + 114·22.5)/1000 ≈ 88.8, which
        // lies between 58 and 118, so neither loop below changes the color.
        float lumy = (229.0f * r + 587.0f * g + 114.0f * b) / 1000.0f;
        
        int lumyIntensityThreshhold = 118;
        
        // Darkens all channels by 1% per pass until the brightness is at most 118.
        while (lumy > lumyIntensityThreshhold) {
            r = (float) (r * 0.99);
            b = (float) (b * 0.99);
            g = (float) (g * 0.99);
            
            lumy = (229.0f * r + 587.0f * g + 114.0f * b) / 1000.0f;
        }   
        
        final int alpha = 240;
        
        // A fully black color can't be brightened by scaling
        while (lumy < lumyIntensityThreshhold - 60 && lumy > 0) {
            r = (float) (r * 1.02);
            g = (float) (g * 1.02);
            b = (float) (b * 1.02);
            
            lumy = (229.0f * r + 587.0f * g + 114.0f * b) / 1000.0f;
        }
        
        int ri, gi, bi;
        // Truncated, not rounded; 22.5 becomes 22.
        ri = (int) r;
        gi = (int) g;
        bi = (int) b;
        
        int bgColor = Color.argb(alpha, ri, gi, bi);
        
		((TextView) rootView.findViewById(R.id.continueReading)).setTextColor(android.graphics.Color.WHITE);
		((TextView) rootView.findViewById(R.id.loanInfo)).setTextColor(android.graphics.Color.WHITE);
        
        continueBox.setBackgroundColor(bgColor);

		positionContinueBox();

		// Gives the box its label's text as the content description, for accessibility services.
		continueBox.setContentDescription(continueReadingText.getText());
		
		continueBox.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the player and resets it; the fragment object is kept for reuse.
     */
    final void hideAudioFragment() {
		if (audioFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();            
            transaction.hide(audioFragment);
            transaction.commit();
            
            audioFragment.reset();
		}
    }

	/**
	 * Loads only when no title is shown yet, so a loaded title is not replaced.
	 */
	final void onSessionLoaded() {
		if (currentMedia == null) {
			loadCurrentMedia();
		}
	}

	/**
	 * Only a visible hint is dismissed. With a title loaded, the first-run flag and its preference
	 * are cleared for good, and the continue box returns unless the player is showing.
	 */
	final void dismissHint() {
		if (isHintVisible()) {
			hintView.setVisibility(View.GONE);
			
			if (currentMedia != null) {
				firstRun = false;
				Prefs.setHintEnabled(getApplicationContext(), HomeState.FirstRunHome, false);
				continueBox.setVisibility(audioFragment != null && audioFragment.isVisible() ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * With no sources known, tapping a visible hint switches it to the no-library hint instead of
	 * closing it. If that hint is turned off, showHint leaves the old text in place.
	 */
	final void onHintTapped() {
		if (isHintVisible() && (sources == null || sources.size() == 0)) {
			showHint(HomeState.NoLibrary);
		} else {
			dismissHint();
		}
	}
    
    /* Lifecycle methods */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        Prefs.applyWindowFlags(this, getWindow());

		setContentView(R.layout.activity_home);
		
		// Must come before contentView.setOnTouchListener below, which needs the field this fills.
		initViews();
		
		actionBar = getSupportActionBar();
		int actionBarColor = R.drawable.actionbar_bg;

        actionBar.setBackgroundDrawable(getResources().getDrawable(actionBarColor));
	
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
		
		gestureDetector = new GestureDetector(this, gestureListener);
		contentView.setOnTouchListener(this);
		
		currentTitleImage = (ImageView) this.findViewById(R.id.currentTitle);
		
		continueBox = this.findViewById(R.id.continueBox);
		
		continueBox.setOnTouchListener(continueTouchListener);
		
		continueReadingText = (TextView) this.findViewById(R.id.continueReading);
		loanInfoText = (TextView) this.findViewById(R.id.loanInfo);
		
		audioFragmentContainer = (FrameLayout) rootView.findViewById(R.id.fragment_container_audioplayer);

		// Decides whether loadCurrentMedia shows the first-run hint and whether showAudioFragment
		// may show a thumbnail.
		firstRun = Prefs.isHintEnabled(this, HomeState.FirstRunHome);
		AnalyticsTracker.trackScreen(this, AnalyticsScreen.Screen_Home);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// The screen height changes with rotation, so the box is re-centered.
		positionContinueBox();
		
		if (audioFragment != null) {
			audioFragment.updateLayout();
		}
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // On API levels below 16, the window flags are reapplied each time focus returns.
        if (hasFocus && currentapiVersion < 16) {
        	Prefs.applyWindowFlags(this, getWindow());
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);

    	// Stores the new intent so that loadCurrentMedia reads its mediaId extra.
    	setIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so that refreshSourceMenu can add the Get Books submenu once a library is
		// available.
		this.optionsMenu = menu;
		
		getMenuInflater().inflate(R.menu.activity_home, menu);

		MenuItem bookshelfItem = menu.findItem(R.id.menu_bookshelf);
		bookshelfItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		shareItem = menu.findItem(R.id.menu_share);
		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The share and contents actions need a title; loadCurrentMedia toggles them again later.
		shareItem.setVisible(currentMedia != null);
		
		tocItem = menu.findItem(R.id.menu_toc);
		tocItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		tocItem.setVisible(currentMedia != null);
		
		if (library != null) {
			refreshSourceMenu();
		}
		
		return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    	
		if (item.getItemId() == R.id.menu_bookshelf) {
			dismissHint();
			// The old base class opened the bookshelf for this item, as the drawer's Bookshelf does.
			ActivationStore.openMainScreen(this, false);
		} else if (item.getItemId() == R.id.menu_share) {
			DialogParcelUtils.showShareDialog(currentMedia, this, currentSource);
		} else {
			// Source entries are matched by their group and by having no submenu. The Add entry is
			// told apart by its id, and every other source by its order, which indexes sources.
			// Any exception falls through to the default handling.
			SubMenu subMenu = item.getSubMenu();
			
			if (subMenu != null) {
				subMenu.setHeaderIcon(R.drawable.app_icon);
			}
			
	    	try {
	    		if (item.getGroupId() == SOURCE_GROUPID && !item.hasSubMenu()
		    			&& sources != null) {
		    		
        			// We have mapping from menu position (order) to SourceNugget
        			dismissHint();
		    		
                	if (item.getItemId() == SOURCE_ADDLINEID) {
                        ActivationStore.addSource(this);
                	} else { 
	    	            // Uses the order set in refreshSourceMenu. In-app sources open inside the
	    	            // app, and the others open their website URL.
	    	            SourceNugget nug = sources.get(item.getOrder());
	    	        	
	    	        	if (nug.inApp) {
	    	            	ActivationStore.openSource(this, nug, library.service);
	    	        	} else {
	    	        		ActivationStore.openUrl(this, nug.websiteUrl, null);
	    	            }
	                }
		    		
                	return true;
		    	}
	    	} catch (Throwable ex) {
	    		// Do Nothing
	    	}
		}

    	return super.onOptionsItemSelected(item);
    }
    
	@Override
	public void onPause() {
		super.onPause();
				
		touchHandled = false;
		
		// Each receiver is removed in its own try, so one that was never registered does not stop
		// the rest from being removed.
		try { unregisterReceiver(collectionChangeReceiver); } catch (Exception ex) {}
		try { unregisterReceiver(sourceListChangeReceiver); } catch (Exception ex) {}
		try { unregisterReceiver(mediaPlayPauseReceiver); } catch (Exception ex) {}
		try { unregisterReceiver(mediaPreparedReceiver); } catch (Exception ex) {}
		try { unregisterReceiver(partNotDownloadedReceiver); } catch (Exception ex) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Does nothing until both the menu and the library exist.
		refreshSourceMenu();

		// The collection receiver hears both collection and part-status changes, and the
		// play-pause receiver also hears media-end events.
		IntentFilter collectionChangeFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent");
		collectionChangeFilter.addAction("com.brivavan.mobile.android.mediaconsole.PartStatusChangeEvent");
		registerReceiver(collectionChangeReceiver, collectionChangeFilter);
		
		IntentFilter mediaControlFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.MediaPlayPause");
		mediaControlFilter.addAction("com.brivavan.mobile.android.mediaconsole.MediaEnded");
		registerReceiver(mediaPlayPauseReceiver, mediaControlFilter);
		
		registerReceiver(sourceListChangeReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.SourceListChangeEvent"));
		
		registerReceiver(mediaPreparedReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.MediaPrepared"));
		
		registerReceiver(partNotDownloadedReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.PartNotDownloadedEvent"));
		
		reloadCurrentMedia();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Intent serviceBindIntent = new Intent();
		serviceBindIntent.setClass(this, OmcService.class);
		// BIND_AUTO_CREATE starts the service if needed; onStop unbinds, pairing each bind with
		// one unbind.
		bindService(serviceBindIntent, serviceConnection, BIND_AUTO_CREATE);
	}
	
	@Override
	public void onStop() {
		StreamUtils.unbindQuietly(this, serviceConnection);
		super.onStop();
	}
	
	/* Event handlers */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Cleared before every event. The detector's result is returned, which is false when it
		// did not consume the event.
		touchHandled = false;
		
		boolean result = gestureDetector.onTouchEvent(event);
		
		if (result) {
			return result;
		}
		
		return false;
	}
	
}
