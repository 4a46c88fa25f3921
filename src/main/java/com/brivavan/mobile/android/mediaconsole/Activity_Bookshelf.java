/*
 * Shows the bookshelf grid and keeps it current. It binds to OmcService between onStart and
 * onStop, and it registers four broadcast receivers in onResume and unregisters them in onPause.
 * It asks the grid fragment to reload when the sort order changes or a new intent arrives. The
 * chosen sort is saved through AppUtils and read back from preferences each time the overflow menu
 * is prepared, so the checked item follows the saved value. When the current intent carries a data
 * URI, requestStoragePermission runs at creation and on every new intent.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import unnamed.ActivityReceiver;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.ReceiverCompat;
import unnamed.StoragePermissionListener;
import unnamed.StreamUtils;
import unnamed.StringUtils;

public class Activity_Bookshelf extends OmcActivity {

	public Fragment_BookshelfGrid bookshelfFragment = null;

	public ActionBar actionBar = null;

	public boolean initialized = false;

	// used to bind to Omc Core Service
	public OmcService omcService;

	/**
	 * Each receiver is built with this activity and a distinct index from 0 to 3. They are
	 * registered only while the activity is resumed.
	 */
	public final ActivityReceiver ofsErrorReceiver = new ActivityReceiver(this, 0);
	public final ActivityReceiver oneSyncReceiver = new ActivityReceiver(this, 1);
	public final ActivityReceiver collectionReceiver = new ActivityReceiver(this, 2);
	public final ActivityReceiver mediaMountReceiver = new ActivityReceiver(this, 3);

	// defines callbacks for service binding
	public final OmcServiceConnection bindConnection = new OmcServiceConnection(1, this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		applyTheme(false);

		setContentView(R.layout.activity_bookshelf);

		setupLeftDrawer();

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		bindContentHolder();

		bookshelfFragment = (Fragment_BookshelfGrid)getFragmentManager().findFragmentById(R.id.bookshelf);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		// Runs on every creation, but acts only when the launching intent carries a data URI.
		requestStoragePermission();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_bookshelf, menu);
		MenuItem sortItem = menu.findItem(R.id.menu_sort);
		// The sort item is forced onto the toolbar whatever the menu resource says, and sync is
		// hidden.
		sortItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.findItem(R.id.menu_sync).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// always reset intent to the caller's
		setIntent(newIntent);
		requestStoragePermission();
		// This call passes true, while the sort handlers pass false, so a new intent requests a
		// different reload than a sort change does.
		bookshelfFragment.requestReload(true);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Any exception from a handler is swallowed, and the item then falls through to the
		// superclass.
		try {
			item.getSubMenu();

			int selectId = item.getItemId();

			switch (selectId) {
			case R.id.menu_sync:
				omcService.startCloudSync();
				return true;
			// Sort codes are 3 for title, 2 for recent and 1 for expiration. onPrepareOptionsMenu
			// maps the stored value back through StringUtils to check the matching item.
			case R.id.menu_sort_title:
				AppUtils.setCollectionSortType(this, 3);
				item.setChecked(true);
				// The fragment is null if the layout lookup in onCreate found nothing, so the
				// reload is skipped instead of throwing.
				if (this.bookshelfFragment != null) {
					this.bookshelfFragment.requestReload(false);
				}
				return true;
			case R.id.menu_sort_recent:
				AppUtils.setCollectionSortType(this, 2);
				item.setChecked(true);
				if (this.bookshelfFragment != null) {
					this.bookshelfFragment.requestReload(false);
				}
				return true;
			case R.id.menu_sort_expiration:
				AppUtils.setCollectionSortType(this, 1);
				item.setChecked(true);
				if (this.bookshelfFragment != null) {
					this.bookshelfFragment.requestReload(false);
				}
				return true;
			}
		} catch (Throwable t) {
			;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu overflowMenu) {

		try {
			AppUtils.initPreferences(this);
			// The stored sort is a string that defaults to Recent. It is parsed to a code and then
			// to an index from 0 to 2; any other index leaves the checks as they are.
			int currentSort = StringUtils.parseSortType(AppUtils.preferences.getString("collectionSortType", "Recent"));

			// sync up our overflow menu checks with the stored sort type
			if (overflowMenu != null) {
				// Indices 0, 1 and 2 map to expiration, recent and title, the reverse of the codes
				// 1, 2 and 3 written by onOptionsItemSelected.
				switch (StringUtils.sortIndexOf(currentSort)) {
				case 0:
					overflowMenu.findItem(R.id.menu_sort_expiration).setChecked(true);
					break;
				case 1:
					overflowMenu.findItem(R.id.menu_sort_recent).setChecked(true);
					break;
				case 2:
					overflowMenu.findItem(R.id.menu_sort_title).setChecked(true);
					break;
				}
			}
		} catch (Throwable t) {
			;
		}

		return super.onPrepareOptionsMenu(overflowMenu);
	}

	@Override
	public final void onPause() {

		super.onPause();

		// Every receiver registered in onResume is removed here, so registration stays paired with
		// the resumed state.
		StreamUtils.unregisterQuietly(this, collectionReceiver);

		StreamUtils.unregisterQuietly(this, mediaMountReceiver);

		StreamUtils.unregisterQuietly(this, ofsErrorReceiver);

		StreamUtils.unregisterQuietly(this, oneSyncReceiver);
	}

	@Override
	public final void onResume() {

		super.onResume();

		// sign up for collection change broadcasts
		IntentFilter collectionFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent");
		collectionFilter.addAction("com.brivavan.mobile.android.mediaconsole.AuthorizationChangeEvent");
		collectionFilter.addAction("com.brivavan.mobile.android.mediaconsole.PartStatusChangeEvent");
		collectionFilter.addAction("com.brivavan.mobile.android.mediaconsole.MediaEnded");
		collectionFilter.addAction("com.brivavan.mobile.android.mediaconsole.SourceListChangeEvent");
		collectionFilter.addAction("com.brivavan.mobile.android.mediaconsole.OmcServiceMessage");
		// Six app-specific actions share one filter and the collection receiver. Every
		// registration in this method passes the same final argument, 2.
		ReceiverCompat.registerReceiver(this, collectionReceiver, collectionFilter, 2);

		// sign up to be a broadcast receiver for oneSync
		IntentFilter oneSyncFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneSyncEnded");
		oneSyncFilter.addAction("com.brivavan.mobile.android.mediaconsole.OneSyncStarted");
		ReceiverCompat.registerReceiver(this, oneSyncReceiver, oneSyncFilter, 2);

		IntentFilter ofsErrorFilter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.OfsError");
		ReceiverCompat.registerReceiver(this, ofsErrorReceiver, ofsErrorFilter, 2);

		// listen for external storage mounts
		IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Mount and unmount broadcasts carry a file: data URI, so without this scheme the filter
		// would not match them.
		mediaFilter.addDataScheme("file");
		ReceiverCompat.registerReceiver(this, mediaMountReceiver, mediaFilter, 2);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Binds only when no service reference is held. The unbind in onStop also clears
		// omcService.
		if (omcService == null) {
			Intent intent = new Intent();
			intent.setClass(this, OmcService.class);
			bindService(intent, bindConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	public final void onStop() {
		StreamUtils.unbindQuietly(this, bindConnection);
		// Clearing the reference lets onStart bind again on the next start.
		omcService = null;
		super.onStop();
	}

	public final void requestStoragePermission() {
		// Only an intent that carries a data URI leads to a permission request or a prompt.
		Uri externalUri = getIntent().getData();
		if (externalUri != null) {
			boolean hasStoragePermission = ReceiverCompat.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
			if (hasStoragePermission) {
				// 71 is the request code passed along with the permission list.
				ReceiverCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 71);
			} else {
				// prompt the user about storage permission
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.mipmap.ic_launcher);
				builder.setTitle(getString(R.string.storage_permission_prompt_title));
				builder.setMessage(getString(R.string.storage_permission_prompt));
				// The dialog cannot be dismissed by Back or by touching outside it, so the user
				// must press OK or Cancel. OK goes to StoragePermissionListener, and Cancel only
				// closes the dialog.
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.ok, new StoragePermissionListener(this));
				builder.setNegativeButton(R.string.cancel, null);
				Dialog dialog = builder.create();
				dialog.show();
				// The dialog is registered with sessionState after it is shown, in the same way
				// the other screens register their dialogs.
				sessionState.register(dialog);
			}
		}
	}
}
