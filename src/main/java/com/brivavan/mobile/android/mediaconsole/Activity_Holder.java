/*
 * Hosts one of many screens as a fragment, chosen by the ScreenType in the intent's navType extra.
 * navigate maps the type to a fragment class and title. It then either reuses a fragment already
 * in the back stack under that class name, or creates one with the title, type and intent as
 * arguments. Finally it syncs the drawer selection, and it runs from setupDrawer and on each new
 * intent. Back first lets the current web, setup, collection or search fragment step back
 * internally. Otherwise it pops the back stack and restores the title, navType and intent from the
 * revealed fragment's arguments, finishing when one entry or fewer remains. Which screen is shown
 * decides whether the drawer hamburger appears and whether the drawer can be opened.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.util.ArrayList;

import unnamed.ActivationStore;
import unnamed.AboutFragment;
import unnamed.SetupVendorChoiceFragment;
import unnamed.AdobeIdFragment;
import unnamed.AppSettingsFragment;
import unnamed.AudioSettingsFragment;
import unnamed.ConnectivityReceiverTask;
import unnamed.ScreenType;
import unnamed.FragmentHolder;
import unnamed.MediaCollectionFragment;
import unnamed.LayoutManagerState;
import unnamed.LibrarySearchFragment;
import unnamed.OneSignInFragment;
import unnamed.ReceiverTask;
import unnamed.StringUtils;
import unnamed.ThunderSetupFragment;

public class Activity_Holder extends OmcActivity {

	/**
	 * Set in onCreate from the support fragment manager; navigate and onBackPressed use it to
	 * find, add and pop fragments.
	 */
	public FragmentManager fragmentManager;
	public FrameLayout fragmentContainer;
	/**
	 * Chosen by navigate for the current type. It stays null for an unmapped type, so no
	 * transaction is made.
	 */
	public Class fragmentClass;
	/**
	 * The fragment on screen; onBackPressed inspects its exact class to decide how Back behaves.
	 */
	public Fragment currentFragment;

	public String title;
	public ScreenType navType;

	/**
	 * Navigation runs right after the superclass drawer setup, so the first screen is shown as
	 * part of setting up the drawer.
	 */
	@Override
	public final void setupDrawer(boolean replaceActionBar) {
		super.setupDrawer(replaceActionBar);
		navigate();
	}

	public final void navigate() {

		ScreenType newType = ((ScreenType)getIntent().getSerializableExtra("navType"));

		// only reload if it truly changed
		if ((navType == null) || (newType != navType)) {

			// store new nav type for later
			navType = newType;

			if (navType != null) {

				updateDrawerIndicator();

				fragmentClass = null;

				// cases follow the ScreenType ordinals
				switch (navType.ordinal()) {
				case 0:
					fragmentClass = AboutFragment.class;
					title = getString(R.string.menu_about);
					break;
				case 1:
					fragmentClass = OneSignInFragment.class;
					title = getString(R.string.menu_overdrive_one);
					break;
				case 2:
					fragmentClass = SetupVendorChoiceFragment.class;
					title = getString(R.string.settings_adobe_authorize_button);
					break;
				case 3:
					fragmentClass = AdobeIdFragment.class;
					title = getString(R.string.setup_adobe_title);
					break;
				case 4:
					fragmentClass = AudioSettingsFragment.class;
					title = getString(R.string.menu_audio_settings);
					break;
				case 6:
					fragmentClass = ThunderSetupFragment.class;
					title = getString(R.string.common_signin_button_text);
					break;
				case 7:
					fragmentClass = MediaCollectionFragment.class;
					title = getString(R.string.menu_files);
					break;
				case 8:
					fragmentClass = Fragment_Webview.class;
					title = getString(R.string.menu_help);
					break;
				case 9:
					fragmentClass = ReceiverTask.class;
					title = getString(R.string.menu_history);
					break;
				case 10:
					fragmentClass = LibrarySearchFragment.class;
					title = getString(R.string.sourcefinder_title);
					break;
				case 11:
					fragmentClass = ConnectivityReceiverTask.class;
					title = getString(R.string.menu_manage_libraries);
					break;
				case 12:
					fragmentClass = AppSettingsFragment.class;
					title = getString(R.string.menu_app_settings);
					break;
				case 13:
					fragmentClass = Fragment_SetupOverDrive.class;
					title = getString(R.string.app_name);
					break;
				case 14:
					fragmentClass = FragmentHolder.class;
					title = getString(R.string.menu_details);
					break;
				case 15:
					fragmentClass = Fragment_Webview.class;
					title = getString(R.string.app_name);
					break;
				default:
					// make sure we don't show a blank fragment
					ActivationStore.launchHome(this, false);
					Activity_Holder.this.finish();
					break;
				}

				if (fragmentClass != null) {

					try {

						int fragmentId = fragmentContainer.getId();

						String tagName = fragmentClass.getName();

						// Fragments are tagged with their class name, so a second visit to the
						// same class finds the earlier instance. Ordinals 8 and 15 share
						// Fragment_Webview and therefore share a tag.
						currentFragment = fragmentManager.findFragmentByTag(tagName);

						if (currentFragment != null) {
							// reuse old fragment stored behind the scenes
							fragmentManager.popBackStackImmediate(tagName, 0);
							getSupportActionBar().setTitle(title);
						} else {

							currentFragment = (Fragment)fragmentClass.newInstance();
							int ordinal = navType.ordinal();
							// Both web ordinals hand over the url extra before the fragment is
							// attached.
							if (ordinal == 8 || ordinal == 15) {
								// web fragments load the url passed with the intent
								Fragment_Webview webview = (Fragment_Webview)currentFragment;
								webview.pendingUrl = getIntent().getStringExtra("url");
								webview.loadPendingUrl();
							}

							Bundle extraBundle = new Bundle();
							extraBundle.putString("title", title);
							extraBundle.putSerializable("navType", navType);
							// Storing the title, type and intent in the arguments lets
							// onBackPressed restore all three when this fragment comes back to the
							// top.
							extraBundle.putParcelable("intent", getIntent());
							currentFragment.setArguments(extraBundle);

							FragmentManager transaction = this.fragmentManager;

							FragmentTransaction newTransaction = transaction.beginTransaction();
							newTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);

							// An empty container gets an add and an occupied one gets a replace;
							// both register the fragment under its class-name tag.
							if (fragmentManager.findFragmentById(fragmentId) == null) {
								newTransaction.add(fragmentId, currentFragment, tagName);
							} else {
								if (fragmentId == 0) {
									throw new IllegalArgumentException("Must use non-zero containerViewId");
								}
								newTransaction.replace(fragmentId, currentFragment, tagName);
							}

							// Each new fragment gets its own back-stack entry named by its tag.
							// The reuse lookup above and the entry count in onBackPressed both
							// depend on this.
							newTransaction.addToBackStack(tagName);
							newTransaction.commit();

							// update title at the end
							getSupportActionBar().setTitle(title);
						}

					} catch (Throwable t) {
						// Any failure while building or committing the fragment is only printed,
						// and the drawer sync below still runs.
						t.printStackTrace();
					}
				}

				// Marking the active type in the drawer adapter keeps the highlighted entry in
				// step with the screen.
				if (drawerList != null) {
					LayoutManagerState layoutManager = (LayoutManagerState)drawerList.getAdapter();
					if (layoutManager != null) {
						layoutManager.selected = navType;
						layoutManager.notifyDataSetChanged();
					}
				}
			}
		}
	}

	public final void updateDrawerIndicator() {
		// Example: LibraryFinder while the service counts 3 media hides the hamburger; with 0
		// media it shows. The other listed types hide it regardless of the count.
		boolean disableHamburger = navType.equals(ScreenType.CardAuth)
				|| navType.equals(ScreenType.Adobe)
				|| navType.equals(ScreenType.Setup)
                || navType.equals(ScreenType.TitleDetails)
				// hide hamburger when we first provision passwords, credentials or Adobe
				|| (navType.equals(ScreenType.LibraryFinder) && (service.countMedia() > 0))
				|| navType.equals(ScreenType.ActivationChoice)
				|| navType.equals(ScreenType.AudioSettings);

		// we are only responsible for the toggle if it is not null
		if (drawerToggle != null) {
			drawerToggle.setDrawerIndicatorEnabled(!disableHamburger);
		}
		// if hamburger is disabled, we need to disallow touch screen overlay of the drawer
		if (drawerLayout != null) {
			// Lock mode 1 holds the drawer closed against swipes and 0 unlocks it, matching the
			// hidden or shown hamburger.
			drawerLayout.setDrawerLockMode(disableHamburger ? 1 : 0);
		}
	}

	@Override
	public final void onBackPressed() {

		// Branches are tried in order, each only when the current fragment is exactly that class
		// (a subclass does not match) and can take Back; the first match wins.
		if ((currentFragment != null) && currentFragment.getClass().equals(Fragment_Webview.class)
				&& ((Fragment_Webview)currentFragment).canGoBackInHistory()) {
			((Fragment_Webview)currentFragment).goBack();
		} else if ((currentFragment != null) && currentFragment.getClass().equals(Fragment_SetupOverDrive.class) &&
				((Fragment_SetupOverDrive)currentFragment).canHandleBack()) {
			Fragment_SetupOverDrive setupFragment = (Fragment_SetupOverDrive)currentFragment;
			WebView webView = setupFragment.webView;
			if (webView != null && webView.canGoBack()) {
				setupFragment.webView.goBack();
			} else {
				// clear cookies before restarting the setup
				try {
					// removeAllCookie clears every WebView cookie in the app, not only the setup
					// ones. Errors are ignored so the intro still shows again.
					CookieManager cookieManager = CookieManager.getInstance();
					CookieSyncManager syncManager = CookieSyncManager.createInstance(setupFragment.getActivity());
					cookieManager.removeAllCookie();
					syncManager.sync();
				} catch (Throwable t) {
				}
				// Once the web view has no history left, Back returns the setup to its intro
				// instead of leaving the screen.
				setupFragment.showIntro();
			}
		} else if ((currentFragment != null) && currentFragment.getClass().equals(Fragment_SetupOverDriveThunder.class) &&
				((Fragment_SetupOverDriveThunder)currentFragment).canHandleBack()) {
			((Fragment_SetupOverDriveThunder)currentFragment).navigateBack();
		} else if ((currentFragment != null) && currentFragment.getClass().equals(MediaCollectionFragment.class) && !drawerToggle.isDrawerIndicatorEnabled()) {
			// allow to use 'up button' if the 'Back' is pressed
			((MediaCollectionFragment)currentFragment).showCollection();
		} else if ((currentFragment != null) && currentFragment.getClass().equals(LibrarySearchFragment.class) && (((LibrarySearchFragment)currentFragment).startView.getVisibility() != View.VISIBLE)) {
			// allow to use 'up button' if the 'Back' is pressed
			LibrarySearchFragment searchFragment = (LibrarySearchFragment)currentFragment;
			OmcActivity activity = (OmcActivity) searchFragment.getActivity();
			// While feeds remain, Back takes a feed from the end of the items list as the current
			// one, drops the last entry and rebinds on the UI thread.
			if (searchFragment.items.size() > 0) {
				// step back to the previous feed
				searchFragment.feed = (FeedNugget) StringUtils.getFromEnd(searchFragment.items, 1);
				searchFragment.items.remove(searchFragment.items.size() - 1);
				activity.runOnUiThread(searchFragment.bindRunnable);
			} else if (searchFragment.startView.getVisibility() != View.VISIBLE) {
				// return to the start view
				searchFragment.items = new ArrayList<>();
				searchFragment.feed = null;
				searchFragment.feedList.setVisibility(View.GONE);
				searchFragment.loadingView.setVisibility(View.GONE);
				searchFragment.startView.setVisibility(View.VISIBLE);
				int mediaCount = searchFragment.omcService.countMedia();
				// Returning to the start view reapplies the start-view drawer rule: the hamburger
				// shows and the drawer unlocks only when the service reports no media.
				activity.drawerToggle.setDrawerIndicatorEnabled(mediaCount == 0);
				activity.drawerLayout.setDrawerLockMode(mediaCount != 0 ? 1 : 0);
				activity.getSupportActionBar().setTitle(R.string.sourcefinder_title);
			}
		} else if (!drawerLayout.isDrawerVisible(drawerList)) {
			// If the navigation drawer is not open then allow the back button to function as normal.

			int count = this.fragmentManager.getBackStackEntryCount();

			// Example: with three entries, one pop leaves two and the screen below comes back.
			// With a single entry, the activity finishes instead of popping it.
			if (count > 1) {

				this.fragmentManager.popBackStackImmediate();

				//pop and resume non-dialogs
				currentFragment = fragmentManager.findFragmentById(fragmentContainer.getId());
				// The title, type and intent are restored from the arguments navigate stored, so a
				// later navigate compares against the restored type.
				Bundle extraBundle = currentFragment.getArguments();
				getSupportActionBar().setTitle(extraBundle.getString("title", ""));
				navType = (ScreenType) extraBundle.getSerializable("navType");
				// revive last intent for navigation
				setIntent((Intent) extraBundle.getParcelable("intent"));

				LayoutManagerState layoutManager = (LayoutManagerState)drawerList.getAdapter();
				layoutManager.selected = navType;
				layoutManager.notifyDataSetChanged();
				updateDrawerIndicator();
			} else {
				//home screen and last screen
				Activity_Holder.this.finish();
			}
		} else {
			// With the drawer open, Back is left to the superclass.
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		applyTheme(false);

		// An orientation extra locks the screen to that orientation; an absent extra or
		// UNSPECIFIED leaves the default.
		if (getIntent().hasExtra("orientation")) {
			int newOrientation = getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			if (newOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
				setRequestedOrientation(newOrientation);
			}
		}

		setContentView(R.layout.activity_holder);

		setupLeftDrawer();

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		bindContentHolder();

		// navigate and onBackPressed use these two to find and swap the fragment in the holder
		// frame.
		this.fragmentManager = getSupportFragmentManager();
		this.fragmentContainer = (FrameLayout) findViewById(R.id.fragmentHolder);
	}

	@Override
	public final void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// always reset intent to the caller's
		setIntent(newIntent);
		// Before the drawer exists, setting it up also navigates through the setupDrawer override;
		// after that, only navigate is needed.
		if (drawerToggle == null) {
			setupDrawer(false);
		} else {
			navigate();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Home acts as Back only while the hamburger is hidden; otherwise the superclass handles
		// it, as it does while drawerToggle is not yet created.
		if ((item.getItemId() == android.R.id.home) && drawerToggle != null && !drawerToggle.isDrawerIndicatorEnabled()) {
			// allow to use 'up button' as 'Back'
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
