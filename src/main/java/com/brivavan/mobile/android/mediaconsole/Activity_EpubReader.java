/*
 * Displays an EPUB book one spine item at a time in a paged view, and lets the reader change
 * layout, typography, colours, brightness and navigation from the options menu. onStart binds the
 * service, onResume creates the shared message handler and registers the broadcast receivers,
 * onPause removes both, and onStop unbinds. loadMedia works out which media item and spine item to
 * open from the current Intent's extras and stored bookmarks, then starts a PageLoadTask.
 * layoutPager computes the column and margin geometry and hands the item to an EpubPager. Near the
 * end of a chapter the next item is prefetched into a second pager that turnPage swaps in, and a
 * skip-back bookmark records where a jump started.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brivavan.mobile.android.epub.EpubContentItem;
import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MessageHandler;
import unnamed.AnimationEndListener;
import unnamed.ActivationStore;
import unnamed.BookmarkType;
import unnamed.BrightnessDialogClickListener;
import unnamed.ChoiceClickListener;
import unnamed.ColorScheme;
import unnamed.CryptoUtils;
import unnamed.DialogItemClickListener;
import unnamed.DialogParcelUtils;
import unnamed.DictionaryEntry;
import unnamed.EpubZipNegativeListener;
import unnamed.FontFamily;
import unnamed.FontFamilyAdapter;
import unnamed.FontSizeAdapter;
import unnamed.GestureListener;
import unnamed.InsetsListener;
import unnamed.LowMemoryReceiver;
import unnamed.MediaImportHelper;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.OptionAdapter;
import unnamed.PageLoadTask;
import unnamed.Preconditions;
import unnamed.PrefetchComparator;
import unnamed.ProgressSeekListener;
import unnamed.ReceiverCompat;
import unnamed.SeekBarCheckListener;
import unnamed.SelectionHolder;
import unnamed.StatusReceiver;
import unnamed.StorageUtils;
import unnamed.StreamUtils;
import unnamed.ScreenTimeoutAdapter;
import unnamed.CutoutHelper;

public class Activity_EpubReader extends OmcActivity implements View.OnTouchListener
{
	public boolean			isFullscreen		= false;
	/**
	 * When true, the volume keys turn pages instead of changing volume. Loaded from preferences in
	 * onResume and toggled from the menu.
	 */
	public boolean			volumeKeyPaging		= false;
	/**
	 * Evaluated once per instance. On large screens turnPage loads content into the prefetched
	 * pager only at the moment it is swapped in.
	 */
	public final boolean	isLargeScreen		= StorageUtils.isLargeDevice();
	public boolean			restoredFromState	= false;
	public boolean			useEpubCss			= true;
	/**
	 * Stays -1 until an Intent supplies "mediaId". loadMedia stops early for any value of 0 or
	 * below.
	 */
	public int				mediaId				= -1;
	/**
	 * Fraction through the current spine item. turnPage uses 0 for the start of the next item and
	 * 1 for the end of the previous one.
	 */
	public float			position			= 0;
	public int				startPage			= -1;
	/**
	 * Index of the spine item shown. A value of -1 tells loadMedia that neither a navPoint nor an
	 * explicit index was given, so it falls back to bookmarks.
	 */
	public int				spineIndex			= -1;

	public int				colorSchemeIndex	= 0;
	public int				sideMargin			= 0;
	public int				contentHeight		= 0;
	public int				columnWidth			= 0;
	public int				pageWidth			= 0;
	public int				columnCount			= 0;

	/**
	 * Table-of-contents target from the Intent. While it is set it decides spineIndex, and
	 * turnPage clears it after a swap.
	 */
	public NavPoint			navPoint;
	/**
	 * Orientation at the last layout pass. onResume compares it with the current orientation to
	 * decide whether to run layoutPager again.
	 */
	public int				lastOrientation		= -1;
	public int				footerHeight		= 0;
	public int				marginLeft			= 0;
	public int				marginRight			= 0;
	public int				marginTop			= 0;
	public int				marginBottom		= 0;

	public ColorScheme				colorScheme;

	public FrameLayout				pagerHolder;
	public LinearLayout				progressLayout;
	public LinearLayout				loadingBanner;

	public AlphaAnimation			fadeInAnimation;
	public GestureDetector			gestureDetector;
	public FrameLayout				conflictMsgHolder;

	/**
	 * Word-lookup targets built in onCreate and passed to every EpubPager created here.
	 */
	public ArrayList<DictionaryEntry>	lookupDictionaries;
	public MenuItem						backMenuItem;

	public ArrayList<ColorScheme>	colorSchemes;

	/**
	 * Delay, in milliseconds, before the delayed message 30017 sent by layoutPager and loadMedia
	 * is handled. hideLoadingBanner removes that message if it is still pending.
	 */
	public final int			hideDelayMs				= 1700;
	public TextView				footer					= null;
	public AudioManager			audioManager			= null;

	/**
	 * Static, so every instance shares it. onPause removes its pending messages and sets it to
	 * null, and onResume or loadMedia creates a new one, so dialogs opened before onResume get no
	 * handler.
	 */
	public static MessageHandler	handler				= null;
	public EpubContentItem			currentItem			= null;
	/**
	 * Next spine item loaded in the background. It is non-null only after a prefetch finishes and
	 * until turnPage consumes it or layoutPager discards it.
	 */
	public EpubContentItem			nextItem			= null;
	public EpubPager				pager				= null;
	/**
	 * Second pager that receives the prefetched item. It may be the same object as pager, which is
	 * why the release code compares the two before destroying it.
	 */
	public EpubPager				nextPager			= null;
	/**
	 * Tracks only the prefetch task. The task started by loadMedia is not stored here.
	 */
	public PageLoadTask				pageLoadTask		= null;
	public MediaNugget				media				= null;
	public SourceNugget				source				= null;
	/**
	 * Position to resume from, reloaded on every loadMedia call and cleared after a chapter swap.
	 */
	public BookmarkNugget			resumeBookmark		= null;
	public BookmarkNugget			syncBookmark		= null;
	/**
	 * Spot to return to after a jump. It is carried in the Intent so that it survives recreation,
	 * and it controls whether the back menu item is visible.
	 */
	public BookmarkNugget			skipBackBookmark	= null;
	public OmcService				omcService;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Preferences are read before super.onCreate so that applyTheme, called right after it,
		// can choose a theme from the fullscreen flag.
		isFullscreen = AppUtils.getEpubFullscreen(this);
		colorSchemes = MediaImportHelper.buildColorSchemes(this);

		// A non-null bundle means the activity is being recreated, for example after a
		// configuration change.
		restoredFromState = savedInstanceState != null;

		AppUtils.initPreferences(this);
		useEpubCss = AppUtils.preferences.getBoolean("epubCSS", true);
		// Used by onTouch only while the pager is missing or not ready, for example while the
		// progress overlay is shown.
		gestureDetector = new GestureDetector(Activity_EpubReader.this, gestureListener);

		super.onCreate(savedInstanceState);
		applyTheme(isFullscreen);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			CutoutHelper.setCutoutMode(getWindow().getAttributes());
		}

		AppUtils.initPreferences(this);
		// The default lets the system choose. lastOrientation records the result so that onResume
		// can detect a rotation that happened while paused.
		int screenOrientation = AppUtils.preferences.getInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		setRequestedOrientation(screenOrientation);
		lastOrientation = getResources().getConfiguration().orientation;

		setContentView(R.layout.activity_epub_reader);
		setupLeftDrawer();

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Outside fullscreen the pager is placed below the toolbar. In fullscreen it fills the
		// screen, and the toolbar is brought to the front so it overlays the page.
		if(!isFullscreen)
		{
			View epubPagerHolder = findViewById(R.id.epubPagerHolder);
			RelativeLayout.LayoutParams holderLayoutParams = (RelativeLayout.LayoutParams)epubPagerHolder.getLayoutParams();
			holderLayoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
			epubPagerHolder.setLayoutParams(holderLayoutParams);
		}
		findViewById(R.id.toolbar).bringToFront();

		bindContentHolder();
		pagerHolder = findViewById(R.id.epubPagerHolder);
		conflictMsgHolder = findViewById(R.id.conflictMsgHolder);

		// Entries are added to a local list so that lookupDictionaries is assigned exactly once.
		// If any step throws, the entries added before the failure are kept.
		ArrayList<DictionaryEntry> dictionaries = new ArrayList<>();
		try
		{
			PackageManager packageManager = getPackageManager();
			Intent intent = new Intent(Intent.ACTION_SEARCH);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(SearchManager.QUERY, "word");
			// Finds activities that accept a search query. All matching entries share this one
			// Intent instance.
			List<ResolveInfo> dicts = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			getString(R.string.dictionary_offline);
			for(ResolveInfo dict : dicts)
			{
				ActivityInfo activityInfo = dict.activityInfo;
				if(activityInfo == null)
				{
					continue;
				}
				String packageName = dict.activityInfo.packageName;
				if(packageName == null)
				{
					continue;
				}
				// Only packages starting with one of two fixed prefixes are kept from the search
				// handlers; every other search handler is ignored.
				if(packageName.startsWith("livio.pack") || packageName.startsWith("com.socialnmobile.colordict"))
				{
					String dictName = String.valueOf(dict.loadLabel(packageManager));
					// For a package containing "livio" and an app label "X", the label becomes the
					// lookup string followed by " (Livio X)". Other packages get " (X)".
					String dictLabel = packageName.contains("livio") == true ? "Livio " : "";
					DictionaryEntry dE = new DictionaryEntry();
					dE.intent = intent;
					dE.label = getString(R.string.dialog_word_lookup_dictionary) + " (" + dictLabel + dictName + ")";
					dE.packageName = packageName;
					dE.className = dict.activityInfo.name;
					// The name is the last dotted segment, lower-cased. For example "a.b.Dict"
					// gives "dict".
					dE.name = packageName.substring(packageName.lastIndexOf(".") + 1).toLowerCase();
					dictionaries.add(dE);
				}
			}
			// The search entries are sorted before the two built-in entries are inserted, so the
			// built-ins always sit at positions 0 and 1.
			Collections.sort(dictionaries, new PrefetchComparator(3));
			DictionaryEntry ov = new DictionaryEntry();
			ov.name = getString(R.string.dictionary_overdrive);
			ov.label = getString(R.string.dialog_word_lookup_dictionary);
			ov.packageName = "overdrive";
			dictionaries.add(0, ov);
			DictionaryEntry w = new DictionaryEntry();
			w.name = getString(R.string.dictionary_wikipedia);
			w.label = getString(R.string.dictionary_wikipedia);
			w.packageName = "wikipedia";
			dictionaries.add(1, w);
			// Text-processing activities for plain text are appended after the sorted block. They
			// are neither filtered nor sorted, and their names keep the original case.
			Intent intentPT = new Intent(Intent.ACTION_PROCESS_TEXT);
			intentPT.setType("text/plain");
			List<ResolveInfo> plugins = packageManager.queryIntentActivities(intentPT, 0);
			for(ResolveInfo dict : plugins)
			{
				ActivityInfo activityInfo = dict.activityInfo;
				if(activityInfo == null)
				{
					continue;
				}
				String packageName = dict.activityInfo.packageName;
				packageName.equalsIgnoreCase("com.google.android.googlequicksearchbox");
				String dictName = String.valueOf(dict.loadLabel(packageManager));
				DictionaryEntry dE = new DictionaryEntry();
				dE.intent = intentPT;
				dE.label = dictName;
				dE.packageName = packageName;
				dE.className = dict.activityInfo.name;
				dE.name = packageName.substring(packageName.lastIndexOf(".") + 1);
				dictionaries.add(dE);
			}
		}
		catch(Throwable t)
		{
		}
		lookupDictionaries = dictionaries;

		// Restores a pending skip-back point passed in the Intent. onRestoreInstanceState may
		// clear it again.
		skipBackBookmark = (BookmarkNugget)getIntent().getParcelableExtra("skipBackBookmark");

		if(isFullscreen)
		{
			CryptoUtils.applyFullscreen(this, false, isFullscreen);
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			// Window insets are handled on API 28 and later only, matching the cutout mode set
			// above.
			pagerHolder.setOnApplyWindowInsetsListener(new InsetsListener(this));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_epubreader, menu);
		menu.findItem(R.id.menu_ebooksettings).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.findItem(R.id.menu_add_bookmark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.findItem(R.id.menu_toc).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Orientation, brightness and screen-timeout choices are hidden on tablets.
		if(StorageUtils.isTablet() == true)
		{
			menu.findItem(R.id.menu_orientation).setVisible(false);
			menu.findItem(R.id.menu_brightness).setVisible(false);
			menu.findItem(R.id.menu_screentimeout).setVisible(false);
		}

		backMenuItem = menu.findItem(R.id.menu_back);
		// The back item is shown only while a skip-back bookmark exists. saveBackBookmark and
		// clearBackBookmark change it later.
		backMenuItem.setVisible(skipBackBookmark != null ? true : false);

		if(skipBackBookmark != null)
		{
			backMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onDestroy()
	{
		// The active pager's web view is fully reset (blank page, cache and history cleared)
		// before it is destroyed. Any error is ignored so that super.onDestroy still runs.
		if(pager != null)
		{
			try
			{
				// release the pager's web view
				if(pager.webView != null)
				{
					pager.currentItem = null;
					if (pager.scrollAnimator != null) {
						pager.scrollAnimator.end();
					}
					pager.webView.loadUrl("about:blank");
					pager.webView.clearCache(true);
					pager.webView.clearHistory();
					pager.removeView(pager.webView);
					pager.webView.destroy();
					pager.webView = null;
				}
			}
			catch(Throwable t1)
			{
			}
		}
		// The prefetch pager is released separately only when it is a different object, so the
		// same web view is not destroyed twice.
		if(nextPager != pager)
		{
			releaseWebView(nextPager);
		}
		// Cancelling the prefetch stops it from delivering a result to the destroyed activity.
		if(pageLoadTask != null)
		{
			pageLoadTask.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// D-pad up and right go forward, and down and left go back. Each press is consumed only
		// when a pager exists.
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			{
				if(pager != null)
				{
					pager.turnPage(true);
					return true;
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			{
				if(pager != null)
				{
					pager.turnPage(false);
					return true;
				}
				break;
			}
			// Volume keys turn pages only when volume paging is enabled. Otherwise they fall
			// through to the default handling and change the volume.
			case KeyEvent.KEYCODE_VOLUME_UP:
			{
				if(volumeKeyPaging == true)
				{
					if(pager != null)
					{
						pager.turnPage(true);
						return true;
					}
				}
				break;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			{
				if(volumeKeyPaging == true)
				{
					if(pager != null)
					{
						pager.turnPage(false);
						return true;
					}
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			// The matching key-up is consumed too, so that neither half of the key event reaches
			// the default volume handling.
			case KeyEvent.KEYCODE_VOLUME_UP:
			{
				if(volumeKeyPaging == true)
				{
					return true;
				}
				break;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			{
				if(volumeKeyPaging == true)
				{
					return true;
				}
				break;
			}
			case KeyEvent.KEYCODE_MENU:
			{
				// In fullscreen there is no visible toolbar, so the menu key opens or closes the
				// progress overlay instead.
				if(isFullscreen == true)
				{
					toggleProgress();
				}
				break;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public final void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		int intentMediaId = intent.getIntExtra("mediaId", -1);
		// A new Intent for the same book that carries a navPoint or bookmarkId is a jump within
		// the book. The current page is saved first and passed along so that the reader can come
		// back to it.
		if(mediaId == intentMediaId && (intent.hasExtra("navPoint") == true || intent.hasExtra("bookmarkId") == true))
		{
			saveBackBookmark();
			BookmarkNugget bm = skipBackBookmark;
			intent.putExtra("skipBackBookmark", (Parcelable)bm);
		}
		// Replacing the Intent matters because loadMedia reads every value from getIntent().
		setIntent(intent);
		loadMedia();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		// Any open text-selection popup or action mode is dismissed before the chosen action runs.
		if(pager != null)
		{
			if(pager.actionMode == null)
			{
				if(pager.popup != null && pager.popup.isShowing() == true)
				{
					pager.dismissPopups();
					toggleProgress();
				}
			}
			else
			{
				pager.dismissPopups();
				toggleProgress();
			}
		}
		item.getSubMenu();
		int itemId = item.getItemId();
		// isChecked still reports the state from before the tap, so negating it gives the new
		// setting. The book is reloaded because the style sheet choice affects content layout.
		if(itemId == R.id.menu_css)
		{
			useEpubCss = !item.isChecked();
			AppUtils.initPreferences(this);
			SharedPreferences.Editor editor = AppUtils.preferences.edit();
			editor.putBoolean("epubCSS", useEpubCss);
			editor.apply();
			invalidateOptionsMenu();
			loadMedia();
			return true;
		}
		else if(itemId == R.id.menu_fullscreen_mode)
		{
			boolean isEpubFullScreen = AppUtils.getEpubFullscreen(this);
			isEpubFullScreen = !isEpubFullScreen;
			AppUtils.initPreferences(this);
			SharedPreferences.Editor editor = AppUtils.preferences.edit();
			editor.putBoolean("epubFullscreen", isEpubFullScreen);
			editor.apply();
			// recreate runs onCreate again, which reads the new fullscreen flag and applies the
			// matching theme and layout rules.
			recreate();
			return true;
		}
		// These are shared by the dialog branches below. Each dialog gets a Message with its own
		// code, aimed at the static handler, and the list listener sends that Message when the
		// user picks an entry.
		Object dialog;
		Object handlerForDialog;
		Message m;
		if(itemId == R.id.menu_orientation)
		{
			dialog = null;
			handlerForDialog = handler;
			if(handlerForDialog != null)
			{
				m = Message.obtain();
				m.what = 30008;
				m.setTarget((Handler)handlerForDialog);
				try
				{
					View orientationView = getLayoutInflater().inflate(R.layout.screen_orientation, null);
					AlertDialog orientationDialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_orientation).setView(orientationView).setCancelable(true).setNegativeButton(R.string.cancel, null).create();
					ListView orientationList = (ListView)orientationView.findViewById(R.id.orientationList);
					orientationList.setAdapter(new SelectionHolder(this));
					orientationList.setOnItemClickListener(new ChoiceClickListener(this, orientationDialog, m, 5));
					orientationDialog.setCanceledOnTouchOutside(true);
					orientationDialog.show();
					dialog = orientationDialog;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			// Every shown dialog is registered with sessionState.
			sessionState.addDialog((Dialog)dialog);
			return true;
		}
		else if(itemId == R.id.menu_screentimeout)
		{
			dialog = null;
			handlerForDialog = handler;
			try
			{
				m = Message.obtain();
				m.what = 30010;
				m.setTarget((Handler)handlerForDialog);
				View view = getLayoutInflater().inflate(R.layout.screen_timeout, null);
				AlertDialog timeoutDialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_screentimeout).setView(view).setCancelable(true).setNegativeButton(R.string.cancel, null).create();
				ListView list = (ListView)view.findViewById(R.id.timeoutList);
				ScreenTimeoutAdapter timeouts = new ScreenTimeoutAdapter(this);
				list.setAdapter(timeouts);
				list.setOnItemClickListener(new DialogItemClickListener(timeouts, this, m, timeoutDialog));
				timeoutDialog.setCanceledOnTouchOutside(true);
				timeoutDialog.show();
				dialog = timeoutDialog;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			sessionState.addDialog((Dialog)dialog);
			return true;
		}
		else if(itemId == R.id.menu_page_volume)
		{
			// Only the flag and the menu check mark change here. onKeyDown reads the flag on every
			// key press.
			volumeKeyPaging = !volumeKeyPaging;
			AppUtils.initPreferences(this);
			SharedPreferences.Editor editor = AppUtils.preferences.edit();
			editor.putBoolean("epubPageWithVolumeKeys", volumeKeyPaging);
			editor.apply();
			invalidateOptionsMenu();
			return true;
		}
		else if(itemId == R.id.menu_page_effect)
		{
			AppUtils.initPreferences(this);
			// Reads the current page-turn preference and saves its inverse.
			boolean doPageTurnEffect = AppUtils.preferences.getBoolean("pageTurn", true);
			doPageTurnEffect = !doPageTurnEffect;
			AppUtils.initPreferences(this);
			SharedPreferences.Editor editor = AppUtils.preferences.edit();
			editor.putBoolean("pageTurn", doPageTurnEffect);
			editor.apply();
			invalidateOptionsMenu();
			// The setting is applied to both pagers at once, so a pager swapped in later animates
			// the same way.
			if(pager != null)
			{
				pager.animated = doPageTurnEffect;
			}
			if(nextPager != null)
			{
				nextPager.animated = doPageTurnEffect;
			}
			return true;
		}
		else if(itemId == R.id.menu_fontsize)
		{
			handlerForDialog = handler;
			m = Message.obtain();
			m.what = 30002;
			m.setTarget((Handler)handlerForDialog);
			View fontView = getLayoutInflater().inflate(R.layout.epub_font, null);
			dialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setView(fontView).setTitle(R.string.menu_fontsize).setCancelable(true).setNegativeButton(R.string.cancel, null).create();
			ListView list = (ListView)fontView.findViewById(R.id.fontList);
			// Font sizes offered in the dialog, from smallest to largest. The adapter marks the
			// size currently returned by AppUtils.getEpubFontSize.
			int[] fontValues =
			{
				12, 14, 16, 20, 24, 28, 32, 40, 52
			};
			FontSizeAdapter adapter = new FontSizeAdapter();
			adapter.sizes = fontValues;
			adapter.inflater = LayoutInflater.from(this);
			adapter.selectedSize = AppUtils.getEpubFontSize(this);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new DialogItemClickListener((AlertDialog)dialog, adapter, this, m));
			((Dialog)dialog).setCanceledOnTouchOutside(true);
			((Dialog)dialog).show();
			sessionState.addDialog((Dialog)dialog);
			return true;
		}
		else if(itemId == R.id.menu_fontfamily)
		{
			dialog = null;
			handlerForDialog = handler;
			if(handlerForDialog != null)
			{
				m = Message.obtain();
				m.what = 30007;
				m.setTarget((Handler)handlerForDialog);
				try
				{
					View fontFamilyView = getLayoutInflater().inflate(R.layout.epub_fontfamily, null);
					AlertDialog fontFamilyDialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_fontfamily).setView(fontFamilyView).setCancelable(true).setNegativeButton(R.string.cancel, null).create();
					ListView fontFamilyList = (ListView)fontFamilyView.findViewById(R.id.fontFamilyList);
					FontFamilyAdapter adapter = new FontFamilyAdapter(0);
					adapter.inflater = LayoutInflater.from(this);
					AppUtils.initPreferences(this);
					// valueOf throws for a stored name that matches no FontFamily constant. The
					// catch then leaves dialog null and no dialog is shown.
					adapter.selectedFamily = FontFamily.valueOf(AppUtils.preferences.getString("epubFontFamily", "Serif"));
					fontFamilyList.setAdapter(adapter);
					fontFamilyList.setOnItemClickListener(new ChoiceClickListener(fontFamilyDialog, this, m, 1));
					fontFamilyDialog.setCanceledOnTouchOutside(true);
					fontFamilyDialog.show();
					dialog = fontFamilyDialog;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			sessionState.addDialog((Dialog)dialog);
			return true;
		}
		else if(itemId == R.id.menu_color_scheme)
		{
			dialog = null;
			handlerForDialog = handler;
			if(handlerForDialog != null)
			{
				m = Message.obtain();
				m.what = 30009;
				m.setTarget((Handler)handlerForDialog);
				try
				{
					View colorSchemeView = getLayoutInflater().inflate(R.layout.epub_color_scheme, null);
					AlertDialog colorSchemeDialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_color_scheme).setView(colorSchemeView).setCancelable(true).setNegativeButton(R.string.cancel, null).create();
					ListView colorSchemesListView = (ListView)colorSchemeView.findViewById(R.id.colorList);
					OptionAdapter colorOptionsAdapter = new OptionAdapter(3);
					colorOptionsAdapter.inflater = LayoutInflater.from(this);
					// A fresh list of schemes is built for the dialog. The stored index selects
					// the matching row.
					colorOptionsAdapter.items = MediaImportHelper.buildColorSchemes(this);
					AppUtils.initPreferences(this);
					colorOptionsAdapter.selectedIndex = AppUtils.preferences.getInt("epubColorScheme", 0);
					colorSchemesListView.setAdapter(colorOptionsAdapter);
					colorSchemesListView.setOnItemClickListener(new ChoiceClickListener(this, colorSchemeDialog, m, 0));
					colorSchemeDialog.setCanceledOnTouchOutside(true);
					colorSchemeDialog.show();
					dialog = colorSchemeDialog;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			sessionState.addDialog((Dialog)dialog);
			return true;
		}
		else if(itemId == R.id.menu_landscape)
		{
			handlerForDialog = handler;
			m = Message.obtain();
			m.what = 30020;
			m.setTarget((Handler)handlerForDialog);
			View landscapeView = getLayoutInflater().inflate(R.layout.epub_landscape_layout, null);
			dialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_landscape).setView(landscapeView).setCancelable(true).setNegativeButton(R.string.cancel, null).create();
			ListView layoutList = (ListView)landscapeView.findViewById(R.id.layoutList);
			OptionAdapter layoutAdapter = new OptionAdapter(0);
			layoutAdapter.items = null;
			layoutAdapter.inflater = LayoutInflater.from(this);
			AppUtils.initPreferences(this);
			// The same preference key is read by layoutPager as the landscape column count, with
			// the same default of 1.
			layoutAdapter.selectedIndex = AppUtils.preferences.getInt("epubLandscapelayout", 1);
			layoutAdapter.items = new String[]
			{
				getString(R.string.menu_landscape_one), getString(R.string.menu_landscape_two), getString(R.string.menu_landscape_three)
			};
			layoutList.setAdapter(layoutAdapter);
			layoutList.setOnItemClickListener(new ChoiceClickListener((AlertDialog)dialog, this, m, 2));
			((Dialog)dialog).setCanceledOnTouchOutside(true);
			((Dialog)dialog).show();
			sessionState.addDialog((Dialog)dialog);
			return true;
		}
		else if(itemId == R.id.menu_margins)
		{
			dialog = null;
			handlerForDialog = handler;
			if(handlerForDialog != null)
			{
				m = Message.obtain();
				m.what = 30014;
				m.setTarget((Handler)handlerForDialog);
				try
				{
					View marginView = getLayoutInflater().inflate(R.layout.epub_margins, null);
					AlertDialog marginDialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_margins).setCancelable(true).setView(marginView).setNegativeButton(R.string.cancel, null).create();
					ListView marginOptionsListView = (ListView)marginView.findViewById(R.id.marginsList);
					OptionAdapter marginOptionsAdapter = new OptionAdapter(2);
					marginOptionsAdapter.items = null;
					marginOptionsAdapter.inflater = LayoutInflater.from(this);
					AppUtils.initPreferences(this);
					// The stored index is also the index into MediaImportHelper.fractionSteps in
					// layoutPager. Index 0 means no proportional margin.
					marginOptionsAdapter.selectedIndex = AppUtils.preferences.getInt("screenMargins", 1);
					marginOptionsAdapter.items = new String[]
					{
						getString(R.string.menu_margins_none), getString(R.string.menu_margins_small), getString(R.string.menu_margins_medium), getString(R.string.menu_margins_large)
					};
					marginOptionsListView.setAdapter(marginOptionsAdapter);
					marginOptionsListView.setOnItemClickListener(new ChoiceClickListener(this, marginDialog, m, 4));
					marginDialog.setCanceledOnTouchOutside(true);
					marginDialog.show();
					dialog = marginDialog;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			sessionState.addDialog((Dialog)dialog);
			return true;
		}
		else if(itemId == R.id.menu_linespacing)
		{
			dialog = null;
			handlerForDialog = handler;
			if(handlerForDialog != null)
			{
				View lineSpacingView = getLayoutInflater().inflate(R.layout.epub_linespacing, null);
				m = Message.obtain();
				m.what = 30015;
				m.setTarget((Handler)handlerForDialog);
				try
				{
					AlertDialog lineSpacingDialog = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_linespacing).setCancelable(true).setView(lineSpacingView).setNegativeButton(R.string.cancel, null).create();
					ListView lineSpacingList = (ListView)lineSpacingView.findViewById(R.id.lineSpacingList);
					OptionAdapter lineSpacingAdapter = new OptionAdapter(1);
					lineSpacingAdapter.items = null;
					lineSpacingAdapter.inflater = LayoutInflater.from(this);
					AppUtils.initPreferences(this);
					// Index 0 is the book's own line spacing, and 1 to 3 are increasing amounts.
					lineSpacingAdapter.selectedIndex = AppUtils.preferences.getInt("epubLineSpacing", 0);
					lineSpacingAdapter.items = new String[]
					{
						getString(R.string.book_default), getString(R.string.epub_linespacing_small), getString(R.string.epub_linespacing_medium), getString(R.string.epub_linespacing_large)
					};
					lineSpacingList.setAdapter(lineSpacingAdapter);
					lineSpacingList.setOnItemClickListener(new ChoiceClickListener(this, lineSpacingDialog, m, 3));
					lineSpacingDialog.setCanceledOnTouchOutside(true);
					lineSpacingDialog.show();
					dialog = lineSpacingDialog;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			sessionState.addDialog((Dialog)dialog);
			return true;
		}

		else if(itemId == R.id.menu_share)
		{
			Dialog shareDialog = DialogParcelUtils.showShareDialog(media, this, source);
			sessionState.addDialog(shareDialog);
			return true;
		}

		else if(itemId == R.id.menu_brightness)
		{
			// The system brightness runs from 0 to 255 and is scaled to a percentage. The fallback
			// of 150 gives 150 / 255 * 100 = 58.8, which truncates to 58.
			int deviceBrightness = (int)(Settings.System.getInt(getApplicationContext().getContentResolver(), "screen_brightness", 150) / 255.0F * 100.0F);
			AppUtils.initPreferences(this);
			int savedBrightness = AppUtils.preferences.getInt("screenBrightness", 0);
			View sb = getLayoutInflater().inflate(R.layout.settings_brightness, null);
			CheckBox deviceSetting = (CheckBox)sb.findViewById(R.id.deviceSetting);
			// A stored value of -1 means "follow the device". The checkbox is then ticked, the
			// slider is disabled, and the slider shows the device percentage.
			deviceSetting.setChecked(savedBrightness == -1 ? true : false);
			SeekBar brightnessBar = (SeekBar)sb.findViewById(R.id.brightnessSlider);
			if(brightnessBar != null)
			{
				brightnessBar.setEnabled(!deviceSetting.isChecked());
				brightnessBar.setProgress(savedBrightness != -1 ? savedBrightness : deviceBrightness);
				brightnessBar.setOnSeekBarChangeListener(new ProgressSeekListener(brightnessBar, this));
			}
			deviceSetting.setOnCheckedChangeListener(new SeekBarCheckListener(brightnessBar, deviceBrightness));
			// The same listener handles both OK and Cancel. It receives the original saved value
			// so the previous setting can be restored.
			BrightnessDialogClickListener brightnessListener = new BrightnessDialogClickListener(handler, deviceSetting, brightnessBar, this, savedBrightness);
			AlertDialog builder = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_brightness).setView(sb).setCancelable(false).setPositiveButton(R.string.ok, brightnessListener).setNegativeButton(R.string.cancel, brightnessListener).create();
			builder.setCanceledOnTouchOutside(true);
			builder.show();
			sessionState.addDialog(builder);
			return true;
		}
		else if(itemId == R.id.menu_toc)
		{
			ActivationStore.openToc(this, media, false);
			return true;
		}
		else if(itemId == R.id.menu_add_bookmark)
		{
			// Adds a user bookmark at the pager's current page. Nothing happens before a pager
			// exists.
			if(pager != null)
			{
				pager.addBookmark(BookmarkType.User);
			}
			return true;
		}
		else if(itemId == R.id.menu_back)
		{
			// Returns to the saved skip-back point by writing its position and spine index into
			// the Intent, dropping any navPoint that would take priority, and reloading. The
			// bookmark is cleared first so the back item disappears.
			if((skipBackBookmark != null) && (omcService != null))
			{
				try
				{
					Intent intent = getIntent();
					intent.putExtra("position", skipBackBookmark.position);
					intent.putExtra("spineIndex", skipBackBookmark.partNumber);
					intent.removeExtra("navPoint");
					clearBackBookmark();
					loadMedia();
				}
				catch(Exception e)
				{
				}
			}
			return true;
		}
		// Returning false lets items that are not handled here continue through normal menu
		// processing.
		return false;
	}

	@Override
	public final void onPause()
	{
		// The handler is static and removed on every pause, so any delayed messages (banner
		// timeout, page swap) do not fire while the activity is in the background.
		if(handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		if(pager != null)
		{
			isFinishing();
			// Called only when a pager exists.
			ActivationStore.applyLayout(this, -1, -1, -1.0f, Boolean.FALSE);
		}

		try
		{
			if(omcService != null)
			{
				// Asks the service to schedule an update for this media. Any failure is ignored so
				// the rest of the pause work still runs.
				omcService.scheduleUpdate(media, 88734676, true);
			}
		}
		catch(Throwable t0)
		{
		}
		hideLoadingBanner();

		// Unregisters the four receivers registered in onResume.
		StreamUtils.unregisterReceiver(this, authorizationReceiver);
		StreamUtils.unregisterReceiver(this, lowMemoryReceiver);
		StreamUtils.unregisterReceiver(this, partStatusReceiver2);
		StreamUtils.unregisterReceiver(this, oneSyncReceiver);

		super.onPause();
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		// A check on a specific device model hides the progress overlay whenever the menu is
		// prepared.
		boolean isKF = false;
		try
		{
			isKF = Build.MODEL.equalsIgnoreCase("kindle fire");
		}
		catch(Throwable t)
		{
			isKF = false;
		}
		if(isKF)
		{
			hideProgressBar();
		}

		MenuItem item = menu.findItem(R.id.menu_page_volume);

		boolean isKindleFire = false;
		try
		{
			isKindleFire = Build.MODEL.equalsIgnoreCase("kindle fire");
		}
		catch(Throwable t)
		{
			isKindleFire = false;
		}
		boolean isPlaybook = false;
		try
		{
			isPlaybook = Build.DEVICE.equalsIgnoreCase("playbook");
		}
		catch(Throwable t)
		{
			isPlaybook = false;
		}
		// The volume-paging option is hidden on two specific device identifiers and on tablets.
		item.setVisible(isKindleFire || isPlaybook || StorageUtils.isTablet() ? false : true);
		item.setChecked(volumeKeyPaging);

		item = menu.findItem(R.id.menu_page_effect);
		AppUtils.initPreferences(this);
		// The page-turn, fullscreen and style sheet check marks are read from preferences each
		// time, so they match the latest saved values.
		item.setChecked(AppUtils.preferences.getBoolean("pageTurn", true));
		menu.findItem(R.id.menu_fullscreen_mode).setChecked(AppUtils.getEpubFullscreen(this));
		item = menu.findItem(R.id.menu_css);
		AppUtils.initPreferences(this);
		item.setChecked(AppUtils.preferences.getBoolean("epubCSS", true));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// onCreate restores skipBackBookmark from the Intent before this runs. If there was no
		// skip-back point when the state was saved, the flag clears any stale copy from the Intent
		// and hides the back item.
		boolean clearSkip = savedInstanceState.getBoolean("clearSkip");
		if(clearSkip == true)
		{
			clearBackBookmark();
		}
	}

	@Override
	public final void onResume()
	{
		// A single catch covers the whole method, so an early failure (for example a stored colour
		// scheme index outside the list) skips the setup that follows, including receiver
		// registration.
		try
		{
			super.onResume();

			// Recreates the shared handler that onPause removed.
			if(handler == null)
			{
				handler = new MessageHandler(this);
			}

			if(isFullscreen)
			{
				CryptoUtils.applyFullscreen(this, false, isFullscreen);
			}

			// When the activity resumes with media already loaded, the record is fetched again. If
			// startedAt is now set, the same condition that makes loadMedia show its deleted-title
			// dialog, the reader closes.
			if(omcService != null && media != null)
			{
				try
				{
					media = omcService.loadMedia(media.sequence);
					if(media.startedAt != null)
					{
						finish();
					}
				}
				catch(Throwable t0)
				{
				}
			}

			// Refreshes mediaId and position from the Intent, which onNewIntent or menu actions
			// may have changed while paused.
			Intent intent = getIntent();
			if(intent != null && intent.hasExtra("mediaId"))
			{
				Bundle data = intent.getExtras();
				mediaId = data.getInt("mediaId");
				position = intent.getFloatExtra("position", 0f);
			}

			AppUtils.initPreferences(this);
			colorSchemeIndex = AppUtils.preferences.getInt("epubColorScheme", 0);
			// The stored index selects from the schemes built in onCreate. Any index outside that
			// list throws and ends the method early.
			colorScheme = colorSchemes.get(colorSchemeIndex);

			AppUtils.initPreferences(this);
			volumeKeyPaging = AppUtils.preferences.getBoolean("epubPageWithVolumeKeys", false);

			contentHolder.setBackgroundColor(Color.parseColor(colorScheme.backgroundColor));

			progressLayout = (LinearLayout)findViewById(R.id.bookProgressLayout);
			loadingBanner = (LinearLayout)findViewById(R.id.loadingBanner);
			boolean amazon = false;
			try
			{
				amazon = Build.BRAND.equalsIgnoreCase("Amazon");
			}
			catch(Throwable t0)
			{
				amazon = false;
			}
			// On one device brand the banner and footer are right-aligned; elsewhere they are
			// centred.
			loadingBanner.setGravity(amazon ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);

			AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeOutAnimation.setFillAfter(true);

			fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			fadeInAnimation.setFillAfter(true);

			footer = (TextView)findViewById(R.id.footer);

			boolean isKF = false;
			try
			{
				isKF = Build.MODEL.equalsIgnoreCase("kindle fire");
			}
			catch(Throwable t)
			{
				isKF = false;
			}
			// The footer height is 36 only on the specific model in fullscreen and 14 otherwise.
			// The same value is subtracted from contentHeight in layoutPager.
			footerHeight = isKF && AppUtils.getEpubFullscreen(this) ? 36 : 14;
			footer.setHeight(CryptoUtils.toPx(this, footerHeight));
			footer.setGravity(amazon ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);

			try
			{
				// The footer uses the scheme's text colour over a transparent background. An
				// unparsable colour string leaves the footer unchanged.
				int backgroundColor = Color.parseColor(colorSchemes.get(colorSchemeIndex).textColor);
				footer.setTextColor(backgroundColor);
				footer.setBackgroundColor(Color.TRANSPARENT);
			}
			catch(Throwable t0)
			{
			}

			// Restarts the screen-sleep timer with the current timeout preference.
			if(pager != null)
			{
				pager.scheduleSleep(AppUtils.getScreenTimeout(this));
			}
			if(audioManager == null)
			{
				audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			}

			hideProgressBar();

			// Each receiver is registered here and unregistered in onPause, so they run only while
			// the activity is in the foreground.
			ReceiverCompat.registerReceiver(this, authorizationReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.AuthorizationChangeEvent"), 2);
			ReceiverCompat.registerReceiver(this, partStatusReceiver2, new IntentFilter("com.brivavan.mobile.android.mediaconsole.PartStatusChangeEvent"), 2);
			ReceiverCompat.registerReceiver(this, lowMemoryReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OmcServiceLowMemory"), 2);
			ReceiverCompat.registerReceiver(this, oneSyncReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneSyncEnded"), 2);

			// A rotation while paused would leave the page laid out for the old dimensions, so the
			// pager is laid out again. lastOrientation is updated only when a pager exists.
			if(lastOrientation != getResources().getConfiguration().orientation)
			{
				if(pager != null)
				{
					lastOrientation = getResources().getConfiguration().orientation;
					layoutPager();
				}
			}
		}
		catch(Exception e0)
		{
			e0.printStackTrace();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves whether a skip-back point existed, for onRestoreInstanceState.
		outState.putBoolean("clearSkip", skipBackBookmark == null);
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		Intent intent = new Intent();
		intent.setClass(this, OmcService.class);
		// The service is bound for the visible lifetime and unbound in onStop.
		bindService(intent, serviceConnection3, BIND_AUTO_CREATE);
	}

	@Override
	public final void onStop()
	{
		StreamUtils.unbindSafely(this, serviceConnection3);
		super.onStop();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean result = false;
		try
		{
			// Touches go to the pager's tap handling once the pager is ready. Otherwise, for
			// example while showBookProgress has set ready to false, they feed the gesture
			// detector and are always consumed.
			if(pager != null && pager.ready)
			{
				result = pager.tapListener.onTouch(v, event);
			}
			else
			{
				if(gestureDetector != null)
				{
					gestureDetector.onTouchEvent(event);
				}
				result = true;
			}
		}
		catch(NullPointerException npe)
		{
			result = false;
		}
		return result;
	}

	@Override
	public final boolean onTrackballEvent(MotionEvent event)
	{
		if(pager != null)
		{
			pager.onTrackballEvent(event);
		}
		// Trackball events are always consumed, even when there is no pager to pass them to.
		return true;
	}

	/**
	 * Called with a 1-based page number. It updates the footer and overlay, and starts prefetching
	 * the next spine item when the reader is close to the end.
	 */
	public final void onPageCountChanged(final int currentPage)
	{
		if(pager != null)
		{
			int pageCount = pager.getPageCount();
			// A page number of 0 or less leaves the footer text unchanged.
			if(footer != null && currentPage > 0)
			{
				String text = String.format(getString(R.string.epub_page_count),
						currentPage, pageCount);
				footer.setText(text);

				// The footer is hidden for a single-page item.
				if(pageCount > 1)
				{
					footer.setVisibility(View.VISIBLE);
				}
				else
				{
					footer.setVisibility(View.GONE);
				}
			}
			// The progress overlay is refreshed only while it is already showing.
			if(progressLayout.getVisibility() == View.VISIBLE)
			{
				showBookProgress();
			}

			// near the end of the chapter, start loading the next spine item
			if(currentPage > (pageCount - 10))
			{
				// A prefetch starts only if none has run yet, or the last one has finished without
				// producing a next item. For a 25-page item, any page above 15 qualifies, and an
				// item of 10 pages or fewer qualifies from its first page.
				if(pageLoadTask == null || (pageLoadTask.getStatus().equals(AsyncTask.Status.FINISHED) && nextItem == null))
				{
					if(nextPager != pager)
					{
						releaseWebView(nextPager);
					}
					// The new pager is created without the handler. turnPage attaches the handler
					// when it swaps this pager in.
					nextPager = new EpubPager(this, null, omcService, this, lookupDictionaries);
					nextPager.animated = pager.animated;

					// The bookmark points to the start (position 0) of the next spine item. The
					// extra Boolean.TRUE argument is passed only by this prefetch call.
					BookmarkNugget bookmark = new BookmarkNugget();
					bookmark.mediaId = media.sequence;
					bookmark.partNumber = spineIndex + 1;
					bookmark.position = 0f;
					bookmark.mediaFormat = media.state;
					bookmark.spineInfo = media.spineInfo;

					pageLoadTask = new PageLoadTask(this, 1);
					pageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, bookmark, Boolean.TRUE);
				}
			}
		}
	}

	/**
	 * Copies the four margin fields onto the pager holder. These fields are not assigned anywhere
	 * in the code shown here, so applyMargins only reflects values set elsewhere.
	 */
	public final void applyMargins()
	{
		if(pagerHolder != null)
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pagerHolder.getLayoutParams();
			layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
			pagerHolder.setLayoutParams(layoutParams);

			if(footer != null)
			{
				// A bottom margin moves the footer to the right with 60 pixels of end padding. The
				// banner and conflict message are lifted by the same bottom margin.
				footer.setGravity(marginBottom > 0 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
				footer.setPadding(0, 0, marginBottom > 0 ? 60 : 0, 0);
			}

			if(loadingBanner != null)
			{
				loadingBanner.setPadding(0, 0, 0, marginBottom);
			}

			if(conflictMsgHolder != null)
			{
				conflictMsgHolder.setPadding(0, 0, 0, marginBottom);
			}
		}
	}

	/**
	 * Drops the skip-back point from the field, the menu and the Intent, so that it does not come
	 * back on recreation.
	 */
	public final void clearBackBookmark()
	{
		skipBackBookmark = null;
		if(backMenuItem != null)
		{
			backMenuItem.setVisible(false);
		}
		getIntent().removeExtra("skipBackBookmark");
	}

	/**
	 * Removes the pending message 30017 and makes the banner fully transparent at once.
	 */
	public final void hideLoadingBanner()
	{
		if(handler != null)
		{
			handler.removeMessages(30017);
		}
		if(loadingBanner != null)
		{
			loadingBanner.setAlpha(0f);
		}
	}

	/**
	 * When the overlay is visible it fades out over 200 ms and AnimationEndListener handles the
	 * end. Otherwise fullscreen mode is reapplied directly.
	 */
	public final void hideProgressBar()
	{
		Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		if(progressLayout != null && progressLayout.getVisibility() == View.VISIBLE)
		{
			fadeAnimation.setDuration(200);
			fadeAnimation.setAnimationListener(new AnimationEndListener(this, 0));
			progressLayout.startAnimation(fadeAnimation);
		}
		else if(isFullscreen)
		{
			CryptoUtils.applyFullscreen(this, false, isFullscreen);
		}
	}

	/**
	 * Computes the page geometry for the current orientation and preferences, rewrites the current
	 * item's content for that geometry and loads it into the pager, creating the pager on the
	 * first call.
	 */
	public final void layoutPager()
	{
		try
		{
			// The prefetched next item was laid out for the old geometry, so it is discarded.
			// Clearing it also lets onPageCountChanged start a new prefetch.
			nextItem = null;

			// Nothing is laid out until a load task has supplied non-empty content.
			if(currentItem == null || currentItem.content.length() <= 0)
			{
				return;
			}

			if(handler != null)
			{
				// The same delayed message as in loadMedia. hideLoadingBanner cancels it if the
				// layout fails.
				handler.sendEmptyMessageDelayed(30017, hideDelayMs);
			}

			final int orientation = getResources().getConfiguration().orientation;
			// Portrait always uses one column. Landscape uses the stored layout choice, which
			// defaults to 1.
			if(orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				columnCount = 1;
			}
			else
			{
				AppUtils.initPreferences(this);
				columnCount = AppUtils.preferences.getInt("epubLandscapelayout", 1);
			}

			AppUtils.initPreferences(this);
			final int preferenceMargins = AppUtils.preferences.getInt("screenMargins", 1);
			final float[] fraction = MediaImportHelper.fractionSteps;
			// The holder size is converted with CryptoUtils.toDp before the arithmetic, and
			// converted back with toPx for the padding below.
			pageWidth = CryptoUtils.toDp(this, pagerHolder.getWidth());
			final int height = CryptoUtils.toDp(this, pagerHolder.getHeight());
			if(columnCount == 1)
			{
				// With one column the margin is a fraction of the width chosen by the margin
				// preference, or a fixed 2 for "none". For a width of 400 and a fraction of 0.05
				// the margin is 20.
				sideMargin = (preferenceMargins == 0) ? 2 : (int)Math.floor(pageWidth * fraction[preferenceMargins]);
			}
			else
			{
				// With several columns the fraction is split across the columns and scaled by 0.8,
				// or a fixed 10 for "none". For a width of 800, two columns and a fraction of
				// 0.05, floor(800 * 0.05 / 2 * 0.8) gives 16.
				sideMargin = (preferenceMargins == 0) ? 10 : (int)Math.floor(pageWidth * fraction[preferenceMargins]
						/ columnCount * 0.8);
			}
			// Integer division happens first. With a width of 401 and two columns, 401 / 2 = 200,
			// and a margin of 16 leaves 200 - 32 = 168.
			columnWidth = (int)Math.floor((pageWidth / columnCount) - sideMargin * 2);
			// When the margin is smaller than the footer height, the footer replaces the bottom
			// margin. With a margin of 10 and a footer of 14 the content height is the height
			// minus 24; with a margin of 20 it is the height minus 40.
			contentHeight = height - (sideMargin < footerHeight ? sideMargin + footerHeight : sideMargin * 2);

			// The width is rebuilt from whole columns, so any remainder from the division is
			// dropped. In the 401-wide example, 168 * 2 + 16 * 2 * 2 = 400.
			pageWidth = columnWidth * columnCount + sideMargin * 2 * columnCount;
			int newPageWidth = CryptoUtils.toPx(this, pageWidth);
			// The difference between the holder width and the rebuilt width becomes right padding,
			// so the columns start at the left edge.
			pagerHolder.setPadding(0, 0, pagerHolder.getWidth() - newPageWidth, 0);

			// The first pager is created lazily and attached to the shared handler. Later pagers
			// come from the prefetch path.
			if(pager == null)
			{
				pager = new EpubPager(this, handler, omcService, this, lookupDictionaries);
				pagerHolder.addView(pager);
			}
			AppUtils.initPreferences(this);
			pager.animated = AppUtils.preferences.getBoolean("pageTurn", true);

			// The item's content is replaced with the output of layoutContent. Later passes, after
			// a rotation or resume, therefore start from content that has already been processed.
			currentItem.content = Preconditions.layoutContent(this, currentItem.content, columnWidth, contentHeight, sideMargin,
					useEpubCss, colorScheme, columnCount);

			// The spine count is fetched from the service on every call, so the service must be
			// connected before layout runs.
			pager.loadContent(currentItem, media, resumeBookmark, navPoint, spineIndex, omcService.getEpubSpineCount(mediaId), pageWidth,
					contentHeight, sideMargin, position, colorScheme);

		}
		catch(Throwable t)
		{
			AppUtils.logError(3014, t);
			hideLoadingBanner();
		}
	}

	/**
	 * Reads the target from the current Intent and loads it. A navPoint takes priority, then an
	 * explicit spineIndex, then a bookmarkId, then the stored resume bookmark. The content itself
	 * is fetched by a PageLoadTask.
	 */
	public final void loadMedia()
	{
		if(footer != null)
		{
			footer.setVisibility(View.GONE);
		}
		hideProgressBar();

		if(handler == null)
		{
			handler = new MessageHandler(this);
		}
		// Schedules the banner message. A successful load path is expected to remove it through
		// hideLoadingBanner.
		handler.sendEmptyMessageDelayed(30017, hideDelayMs);

		// Clearing these makes layoutPager return early until the new content arrives.
		resumeBookmark = null;
		currentItem = null;

		Intent intent = getIntent();
		if((intent != null) && intent.hasExtra("mediaId"))
		{
			mediaId = intent.getExtras().getInt("mediaId");
		}

		// Without a positive mediaId nothing is loaded. The footer stays hidden.
		if(mediaId <= 0)
		{
			return;
		}

		position = intent.getFloatExtra("position", 0.0f);
		// A skip-back point from a different book is discarded.
		if((skipBackBookmark != null) && (skipBackBookmark.mediaId.intValue() != mediaId))
		{
			clearBackBookmark();
		}
		try
		{
			media = omcService.loadMedia(mediaId);
			// A missing record, or one with startedAt set, is reported as deleted. The only button
			// is handled by EpubZipNegativeListener.
			if((media == null) || (media.startedAt != null))
			{
				String title = (media != null) ? media.title : "";
				// When the stored title is null, or empty while the Intent carries a title, the
				// Intent's title is used instead.
				if((title == null) || ((title.length() == 0) && intent.hasExtra("title")))
				{
					title = intent.getStringExtra("title");
				}
				AlertDialog ad = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setCancelable(false)
						.setTitle(CryptoUtils.formatTitle(title)).setMessage(R.string.dialog_deleted_title)
						.setPositiveButton(getString(R.string.ok), new EpubZipNegativeListener(this, 0))
						.show();
				sessionState.addDialog(ad);
			}
			else
			{
				source = omcService.loadSource(mediaId);
				setTitle(CryptoUtils.formatTitle(media.title));
				// An expired, unauthorised or zero-rated item sends the user to
				// ActivationStore.openBook and closes the reader before any content loads.
				if(media.isExpired() || !media.isAuthorized(this) || media.rating.intValue() == 0)
				{
					ActivationStore.openBook(this, false);
					finish();
					return;
				}
			}
		}
		catch(Exception e)
		{
		}

		try
		{
			navPoint = intent.getParcelableExtra("navPoint");
		}
		catch(Exception e)
		{
		}
		try
		{
			// A navPoint is turned into a spine index through the service. Otherwise the Intent's
			// spineIndex is used, defaulting to -1.
			spineIndex = (navPoint != null) ? omcService.getEpubSpineIndex(mediaId, navPoint) : intent.getIntExtra("spineIndex", -1);
		}
		catch(Exception e)
		{
		}

		try
		{
			// Bookmarks are used only when neither a navPoint nor a spine index was given.
			if((navPoint == null) && (spineIndex == -1))
			{
				int bookmarkId = intent.getIntExtra("bookmarkId", 0);
				// The bookmarkId extra is removed so that a later reload does not jump to the same
				// bookmark again.
				intent.removeExtra("bookmarkId");

				if(bookmarkId > 0)
				{
					resumeBookmark = omcService.loadBookmarkById(bookmarkId);
				}
				else
				{
					resumeBookmark = omcService.loadBookmark(mediaId);
					try
					{
						// An Intent with skipSync set skips the sync step once and then drops the
						// flag. Otherwise the stored bookmark is also kept as syncBookmark and a
						// service update is scheduled.
						boolean onSyncEnd = intent.getBooleanExtra("skipSync", false);
						if(onSyncEnd == true)
						{
							intent.removeExtra("skipSync");
						}
						else
						{
							if(omcService != null)
							{
								syncBookmark = omcService.loadBookmark(mediaId);
								omcService.scheduleUpdate(media, 88734674, true);
							}
						}
					}
					catch(Throwable t0)
					{
					}
				}
				// With no bookmark the book opens at the first spine item.
				spineIndex = (resumeBookmark != null) ? resumeBookmark.partNumber : 0;
				setIntent(intent);
			}

			PageLoadTask currentLoadTask = new PageLoadTask(this, 0);
			// A usable resume bookmark goes to the thread-pool executor together with the task.
			// Otherwise the task runs with only the activity, and the one-time navigation extras
			// are removed so that the next reload returns to bookmark-based resuming.
			if(resumeBookmark != null && resumeBookmark.partNumber > -1)
			{
				currentLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, resumeBookmark);
			}
			else
			{
				currentLoadTask.execute(this);
				intent.removeExtra("spineIndex");
				intent.removeExtra("navPoint");
				setIntent(intent);
			}
		}
		catch(Exception e)
		{
			AppUtils.logError(3013, e);
			hideLoadingBanner();
		}
	}

	/**
	 * Jumps to the bookmark carried in the message. The current page is saved as the skip-back
	 * point, and the target is written into the Intent the same way the back menu item does.
	 */
	public final void onBookmarkMessage(Message msg)
	{
		if((msg == null) || (msg.obj == null) || (omcService == null))
		{
			return;
		}

		try
		{
			saveBackBookmark();

			BookmarkNugget bookmark = (BookmarkNugget)msg.obj;

			Intent intent = getIntent();
			intent.putExtra("position", bookmark.position);
			intent.putExtra("spineIndex", bookmark.partNumber);
			intent.removeExtra("navPoint");
			setIntent(intent);
			loadMedia();
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Records the current page as the skip-back point and shows the back item. It needs media and
	 * backMenuItem to be set whenever a pager exists.
	 */
	public final void saveBackBookmark()
	{
		if(pager != null)
		{
			skipBackBookmark = new BookmarkNugget();
			skipBackBookmark.type = BookmarkType.User;
			skipBackBookmark.spineInfo = media.spineInfo;
			skipBackBookmark.mediaFormat = media.state;
			skipBackBookmark.mediaId = mediaId;
			skipBackBookmark.partNumber = spineIndex;
			// Position is the fraction of pages before the current one. Page 5 of 20 gives 4 / 20
			// = 0.2.
			skipBackBookmark.position = (float)(pager.getCurrentPage() - 1) / pager.getPageCount();
			backMenuItem.setVisible(true);
			backMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}

	/**
	 * Fills the progress overlay with the chapter name, the page count and overall book progress,
	 * then fades it in.
	 */
	public final void showBookProgress()
	{
		try
		{
			if(progressLayout != null)
			{
				// Clearing ready makes onTouch send taps to the gesture detector while the overlay
				// is shown.
				pager.ready = false;

				// On wide pages the overlay is limited to 600 wide and centred, rather than
				// stretched across the screen.
				if(pageWidth > 650)
				{
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(25, 0, 25, 0);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.layout);
					progressLayout.setLayoutParams(params);
				}

				String chapterName = pager.bookmarkText;
				TextView textView = (TextView)findViewById(R.id.chapter);
				textView.setText(chapterName);
				textView = (TextView)findViewById(R.id.chapterPageCount);
				String text = String.format(getString(R.string.epub_page_count), pager.getCurrentPage(),
						pager.getPageCount());
				textView.setText(text);

				NumberFormat numbFormatter = NumberFormat.getInstance();
				numbFormatter.setMaximumFractionDigits(1);

				BookmarkNugget bookmark = new BookmarkNugget();
				bookmark.mediaId = mediaId;
				bookmark.partNumber = spineIndex;
				bookmark.spineInfo = media.spineInfo;
				bookmark.mediaFormat = media.state;
				bookmark.position = (float)(pager.getCurrentPage() - 1) / pager.getPageCount();

				// Book-wide progress comes from the service, using a bookmark at the current page
				// fraction, built the same way as in saveBackBookmark.
				float progress = omcService.computeProgress(bookmark);

				TextView label = (TextView)findViewById(R.id.bookProgressLabel);
				label.setText(getString(R.string.book_progress) + " " + numbFormatter.format(progress) + "%");
				ProgressBar bar = (ProgressBar)findViewById(R.id.bookProgressBar);
				// The label keeps one decimal place and the bar truncates. For example, 42.37
				// shows as "42.4%" with the bar at 42.
				bar.setProgress((int)progress);
				progressLayout.startAnimation(fadeInAnimation);
				progressLayout.setVisibility(View.VISIBLE);

				// In fullscreen the system bars are shown while the overlay is open, and the
				// margins and system UI are refreshed to match.
				if(isFullscreen)
				{
					CryptoUtils.applyFullscreen(Activity_EpubReader.this, true, isFullscreen);
					applyMargins();
					CryptoUtils.refreshSystemUi(Activity_EpubReader.this);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing until onResume has looked up both layouts.
	 */
	public final void toggleProgress()
	{
		if(progressLayout == null || loadingBanner == null)
		{
			return;
		}

		if(progressLayout.getVisibility() == View.GONE)
		{
			showBookProgress();
		}
		else
		{
			hideProgressBar();
		}
	}

	/**
	 * A forward turn with a prefetched item swaps in the second pager without reloading. Any other
	 * turn opens the adjacent spine item through ActivationStore.openPage.
	 */
	public final void turnPage(boolean forward)
	{
		if(forward && nextItem != null)
		{
			Intent intent = getIntent();
			// The old position extra is dropped so that a later reload does not apply it to the
			// new item.
			intent.removeExtra("position");
			setIntent(intent);

			if(pager != null && nextPager != null)
			{
				// On large screens the prefetched content is loaded into the waiting pager only at
				// swap time, starting at position 0.
				if(isLargeScreen)
				{
					nextPager.loadContent(nextItem, media, null, null, spineIndex + 1, omcService.getEpubSpineCount(mediaId), pageWidth,
							contentHeight, sideMargin, 0f, colorScheme);
				}
				// The pager is removed from the holder before its web view is released, and the
				// new pager takes over the shared handler and the sleep timer.
				EpubPager oldPager = pager;
				pagerHolder.removeView(pager);
				pager = nextPager;
				pagerHolder.addView(pager);
				releaseWebView(oldPager);
				pager.handler = handler;
				pager.scheduleSleep(AppUtils.getScreenTimeout(this));
				currentItem = nextItem;
				nextItem = null;
				spineIndex++;
				navPoint = null;
				resumeBookmark = null;
				pageLoadTask = null;
				// Clearing pageLoadTask lets onPageCountChanged prefetch the item after this one.
				// The delayed message 30006 follows the swap after 750 ms.
				handler.sendEmptyMessageDelayed(30006, 750);
			}
		}
		else
		{
			// Going forward opens the next item at its start (0). Going back opens the previous
			// item at its end (1).
			float position = forward ? 0f : 1f;
			ActivationStore.openPage(this, media, forward ? spineIndex + 1 : spineIndex - 1, position, false, omcService);
		}
	}

	/**
	 * Detaches and destroys a pager's web view. Unlike onDestroy, it does not load a blank page or
	 * clear the cache and history first, and it ignores any error.
	 */
	private void releaseWebView(EpubPager p)
	{
		try
		{
			if(p != null && p.webView != null)
			{
				p.currentItem = null;
				if(p.scrollAnimator != null)
				{
					p.scrollAnimator.end();
				}
				p.removeView(p.webView);
				p.webView.destroy();
				p.webView = null;
			}
		}
		catch(Throwable t)
		{
		}
	}

	/**
	 * Passed to bindService in onStart and unbound in onStop.
	 */
	public final OmcServiceConnection serviceConnection3 = new OmcServiceConnection(2, this);

	/**
	 * These receivers are registered in onResume and unregistered in onPause. The integer passed
	 * to each StatusReceiver selects its handling.
	 */
	public final StatusReceiver authorizationReceiver = new StatusReceiver(this, 0);
	public final StatusReceiver partStatusReceiver2 = new StatusReceiver(this, 1);
	public final LowMemoryReceiver lowMemoryReceiver = new LowMemoryReceiver();
	public final StatusReceiver oneSyncReceiver = new StatusReceiver(this, 2);

	/**
	 * Built at field initialisation and handed to the gesture detector in onCreate.
	 */
	public final GestureListener gestureListener = new GestureListener(Activity_EpubReader.this, 0);
}
