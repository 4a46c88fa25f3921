/*
 * Runs one search in the embedded Fragment_SearchResult, using the query, creator, publisher,
 * imprint, series and library extras of a SEARCH intent. pendingSearch is set on a fresh create
 * and on every new intent, and onResume clears it after starting the search. So a search runs once
 * per intent, and not again after a plain resume or a recreation from saved state. The service
 * stays bound from onStart to onStop.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaCreator;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.NameIdPair;

import unnamed.ImageLoader;
import unnamed.LogoCallback;
import unnamed.OmcServiceConnection;
import unnamed.StreamUtils;

public class Activity_Library_SearchResult extends OmcActivity {

  public static final int DEFAULT_FLAG = 0;

  public boolean pendingSearch = false;

  public Fragment_SearchResult searchFragment;

  public final OmcServiceConnection serviceConnection5 = new OmcServiceConnection(4, this);

  @Override
  public final void onStop() {
    StreamUtils.unbindSafely(this, this.serviceConnection5);
    super.onStop();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applyTheme(false);

    setContentView(R.layout.activity_library_searchresult);
    setupLeftDrawer();

    this.toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(this.toolbar);

    FragmentManager fm = getSupportFragmentManager();

    this.searchFragment = (Fragment_SearchResult) fm.findFragmentById(
      R.id.fragmentSearchResult);

    bindContentHolder();

    ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);

    // After a recreation from saved state, onResume starts no search.
    this.pendingSearch = (savedInstanceState == null);
  }

  @Override
  public final void onStart() {
    super.onStart();

    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this, OmcService.class);
    bindService(serviceIntent, this.serviceConnection5, BIND_AUTO_CREATE);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Only a SEARCH action is consumed. With any other action the flag stays set, and the check
    // runs again on every later resume.
    if (this.pendingSearch && getIntent().getAction().equals("android.intent.action.SEARCH")) {
      this.pendingSearch = false;

      String query = getIntent().getStringExtra("query");
      MediaCreator creator = getIntent().getParcelableExtra("creatorId");
      NameIdPair publisher = getIntent().getParcelableExtra("publisherId");
      NameIdPair imprint = getIntent().getParcelableExtra("imprintId");
      String series = getIntent().getStringExtra("series");
      Library library = getIntent().getParcelableExtra("library");

      // Activity_Library can forward a null library, and then no logo is loaded.
      if (library != null) {
        ImageLoader.getInstance().
          load(library.branding.logo.url).
          into(new LogoCallback(this, 1));
      }

      // All search fields are assigned before loadSearchResults is called, so a new intent fully
      // overwrites the previous criteria.
      Fragment_SearchResult searchFragment = this.searchFragment;
      searchFragment.library = library;
      searchFragment.searchTerm = query;
      searchFragment.mediaCreator = creator;
      searchFragment.publisher = publisher;
      searchFragment.imprint = imprint;
      searchFragment.series = series;
      searchFragment.loadSearchResults();
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    // Stores the intent so that the following onResume reads the new extras, and marks the search
    // as pending.
    setIntent(intent);
    this.pendingSearch = true;
  }
}
