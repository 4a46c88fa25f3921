/*
 * Shows one title's details. On the first resume after a fresh create, it reads the library and
 * mediaId extras, fetches the media item through CollectionLoader's api and hands it to
 * Fragment_LibraryTitleDetails, which fills its views. The enter transition is postponed in
 * onCreate, and this class resumes it only in the failure callback. The service stays bound from
 * onStart to onStop.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.CollectionLoader;
import unnamed.ImageLoader;
import unnamed.LogoCallback;
import unnamed.OmcServiceConnection;
import unnamed.StreamUtils;

public class Activity_Library_TitleDetails extends OmcActivity {

  public static final int DEFAULT_FLAG = 0;

  public boolean pendingDetails = false;

  public final OmcServiceConnection serviceConnection6 = new OmcServiceConnection(5, this);

  @Override
  public final void onStop() {
    StreamUtils.unbindSafely(this, this.serviceConnection6);
    super.onStop();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState){


    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    super.onCreate(savedInstanceState);
    applyTheme(false);

    setContentView(R.layout.activity_library_title_details);
    setupLeftDrawer();

    this.toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(this.toolbar);

    bindContentHolder();

    ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);

    // True only on a fresh create, so a recreation from saved state does not fetch the item again.
    this.pendingDetails = (savedInstanceState == null);

    // Holds the enter transition until the details are ready. Here only the failure callback calls
    // startPostponedEnterTransition.
    postponeEnterTransition();
  }

  @Override
  public final void onStart() {
    super.onStart();

    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this, OmcService.class);
    bindService(serviceIntent, this.serviceConnection6, BIND_AUTO_CREATE);
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (this.pendingDetails) {
      this.pendingDetails = false;

      Library library = getIntent().getParcelableExtra("library");
      String mediaId = getIntent().getStringExtra("mediaId");

      FragmentManager fm = getSupportFragmentManager();
      Fragment_LibraryTitleDetails details = (Fragment_LibraryTitleDetails) fm.findFragmentById(R.id.titleDetails);

      // Both extras are required. Without either one, no request is made, and the progress
      // indicator is never turned on.
      if ((library != null) && (mediaId != null)) {
        try {
          details.library = library;
          // Turned on here. The failure callback turns it off, and the success callback leaves it
          // to the fragment.
          details.getActivity().setProgressBarIndeterminateVisibility(true);

          CollectionLoader.create().api.media(library.key, mediaId, new Callback<MediaItem>() {
            @Override
            public void success(MediaItem item, Response response) {
              // The item is stored on the fragment before populateViews, which reads mediaItem.
              details.mediaItem = item;
              details.populateViews();
            }

            @Override
            public void failure(RetrofitError error) {
              error.printStackTrace();
              details.getActivity().setProgressBarIndeterminateVisibility(false);
              startPostponedEnterTransition();
            }
          });
        } catch (Throwable ex) {
          // Exceptions thrown while setting up the request are only printed, and the progress
          // indicator stays on.
          ex.printStackTrace();
        }
      }

      // The logo depends only on the library, so it loads even when mediaId is missing.
      if (library != null) {
        ImageLoader.getInstance().
          load(library.branding.logo.url).
          into(new LogoCallback(this, 2));
      }
    }
  }
}
