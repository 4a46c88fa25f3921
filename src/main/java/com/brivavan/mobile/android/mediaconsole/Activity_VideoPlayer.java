/*
 * Hosts Fragment_VideoPlayer and an overlay "details" fragment in detailsHolder. playFromIntent
 * takes media and an optional bookmark from the intent, loads the source through service3 and
 * starts playback. playBookmark switches media when a bookmark belongs to another item. The
 * menu_toc item adds the details overlay to the back stack as "details" and makes its background
 * opaque. hideDetails removes it, and back, home, pause, configuration changes and bookmark
 * playback all call it first. onResume reloads the media from the service and finishes if it has
 * started or expired, and onPause saves progress.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import unnamed.ActivationStore;
import unnamed.CutoutHelper;
import unnamed.DialogParcelUtils;
import unnamed.FragmentHolder;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.StreamUtils;
import unnamed.CryptoUtils;
import unnamed.WindowLayoutHelper;

public class Activity_VideoPlayer extends OmcActivity {

  public Fragment_VideoPlayer playerFragment = null;
  public ActionBar actionBar;
  public FragmentManager fragmentManager;
  public MediaNugget media = null;
  public SourceNugget source = null;
  /**
   * playFromIntent and playBookmark use it. onNewIntent plays only when it is non-null.
   */
  public OmcService service3;

  public final OmcServiceConnection serviceConnection8 = new OmcServiceConnection(7, this);

  @Override
  public final void onStop() {
    StreamUtils.unbindSafely(this, this.serviceConnection8);
    super.onStop();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    super.onCreate(savedInstanceState);

    // Display cutout modes exist only from API 28 (Android P) on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      CutoutHelper.setCutoutMode(getWindow().getAttributes());
    }

    setContentView(R.layout.activity_videoplayer);
    setupLeftDrawer();

    // Transparent details background
    final FrameLayout detailsLayout = (FrameLayout) findViewById(R.id.detailsHolder);
    // Transparent while no details are shown. menu_toc sets alpha to 255, and hideDetails sets it
    // back to 0.
    detailsLayout.getBackground().setAlpha(0);

    //Set up the Toolbar
    this.toolbar = findViewById(R.id.toolbar);
    Drawable toolbarDrawable = this.toolbar.getBackground();
    // 170 of 255 makes the toolbar partly transparent over the video.
    toolbarDrawable.setAlpha(170);
    setSupportActionBar(this.toolbar);

    this.fragmentManager = getSupportFragmentManager();
    this.playerFragment =
      (Fragment_VideoPlayer) getFragmentManager().findFragmentById(R.id.videoplayer);

    bindContentHolder();

    this.actionBar = getSupportActionBar();
    this.actionBar.setHomeButtonEnabled(true);
    this.actionBar.setDisplayHomeAsUpEnabled(true);

    // Keeps the toolbar drawn above the other children of its parent.
    findViewById(R.id.toolbar).bringToFront();

    WindowLayoutHelper.applySystemUi(this, false, true);

    WindowLayoutHelper.applyDisplayMode(this);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Reloads by sequence so that changes made elsewhere are picked up. It finishes when the item
    // has started or expired, the same states that make Activity_Splash skip opening media. On any
    // exception the current media is kept.
    if ((this.service3 != null) && (this.media != null)) {

      try {
        MediaNugget newMedia = this.service3.loadMedia(this.media.sequence);
        this.media = newMedia;

        if ((newMedia.startedAt != null) ||
          (newMedia.isExpired())) {
          finish();
        }

      } catch (Throwable ignored) {
        // keep the current media
      }
    }
  }

  @Override
  public final void onStart() {
    super.onStart();

    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this, OmcService.class);
    bindService(serviceIntent, this.serviceConnection8, BIND_AUTO_CREATE);
  }

  @Override
  public final void onPause() {
    try {
      hideDetails();

      // Details are hidden first. Any exception, including one from media being null, skips the
      // progress save.
      ActivationStore.updateProgress(this, this.media.sequence, -1, -1.0F, Boolean.valueOf(false));
    } catch (Throwable ignored) {
      // progress is not saved
    }

    super.onPause();
  }

  @Override
  public final void onBackPressed() {
    // Back closes the details overlay first, and leaves the activity only when no overlay is open.
    if (!hideDetails()) {
      super.onBackPressed();
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    hideDetails();

    this.toolbar.requestLayout();

    WindowLayoutHelper.applyDisplayMode(this);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      // Home only closes an open overlay. Otherwise it goes to the default handling.
      if (hideDetails()) {
        return true;
      }
    } else if (id == R.id.menu_share) {
      try {
        this.sessionState.register(DialogParcelUtils.showShareDialog(this.media, this, this.source));
      } catch (Throwable ignored) {
        // sharing is not available
      }

      // The item counts as handled even when the share dialog fails.
      return true;
    } else if (id == R.id.menu_toc) {
      FragmentManager fragmentManager = this.fragmentManager;

      // At most one details fragment is shown, and further taps while it is open do nothing. The
      // bookmark menu is hidden while details are shown, and hideDetails turns it back on.
      if (fragmentManager.findFragmentByTag("details") == null) {
        this.playerFragment.showBookmarkMenu = false;

        // add the transaction to the back stack as "details"
        fragmentManager.beginTransaction()
          .add(findViewById(R.id.detailsHolder).getId(), new FragmentHolder(), "details")
          .addToBackStack("details")
          .commit();

        FrameLayout detailsLayout = (FrameLayout) findViewById(R.id.detailsHolder);
        detailsLayout.getBackground().setAlpha(255);
      }

      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  public final void playBookmark(BookmarkNugget bookmark) {
    try {
      if (this.playerFragment != null) {
        // Media is reloaded only when none is loaded or the bookmark points to another item. For
        // example, with current sequence 12, a bookmark for 12 reuses the media, while one for 15
        // loads 15 and its source and updates the title.
        if ((this.media == null) || (this.media.sequence != bookmark.mediaId)) {

          this.media = this.service3.loadMedia(bookmark.mediaId);
          this.source = this.service3.loadSource(this.media.sequence);

          this.actionBar.setTitle(CryptoUtils.formatTitle(this.media.title));
        }

        this.playerFragment.startPlayback(this.media, bookmark, this.service3, true);

        hideDetails();
      }
    } catch (Throwable t) {
      // the bookmark is not played
      Log.e("Activity_VideoPlayer", "Bookmark playback failed", t);
    }
  }

  public final void playFromIntent(boolean newIntent) {
    if (this.playerFragment != null) {
      try {
        Intent intent = getIntent();
        BookmarkNugget bookmark = intent.getParcelableExtra("bookmark");
        this.media = intent.getParcelableExtra("media");

        this.source = this.service3.loadSource(this.media.sequence);

        this.actionBar.setTitle(CryptoUtils.formatTitle(this.media.title));

        // A new intent always starts as a cold start. A first play instead follows the
        // "autoPlayEnabled" preference, which defaults to true.
        boolean coldStart = true;

        if (!newIntent) {
          AppUtils.initPreferences(this);
          coldStart = AppUtils.preferences.getBoolean("autoPlayEnabled", true);
        }

        // The same media the fragment already holds, with no bookmark or one at the fragment's
        // noPosition, is not a cold start. For example, with fragment mediaId 7, intent media 7
        // and no bookmark, coldStart becomes false.
        if ((this.media.sequence.intValue() == this.playerFragment.mediaId) &&

          ((bookmark == null) ||
            ((int) bookmark.position == this.playerFragment.noPosition))) {
          coldStart = false;
        }

        this.playerFragment.startPlayback(this.media, bookmark, this.service3, coldStart);

      } catch (Throwable localThrowable) {
        AppUtils.logError(60001, localThrowable);
      }
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Lets playFromIntent read the new extras through getIntent.
    setIntent(intent);

    if (this.service3 != null) {
      playFromIntent(true);
    }
  }

  public final boolean hideDetails() {
    FragmentManager fragmentManager = this.fragmentManager;

    if (fragmentManager.findFragmentByTag("details") != null) {
      this.playerFragment.showBookmarkMenu = true;

      // Removes the "details" entry and any entries above it right away. Then the title is reset
      // to the media's formatted title and the subtitle is cleared.
      fragmentManager.popBackStackImmediate("details", FragmentManager.POP_BACK_STACK_INCLUSIVE);

      this.actionBar.setTitle(CryptoUtils.formatTitle(this.media.title));
      this.actionBar.setSubtitle(null);

      FrameLayout detailsLayout = (FrameLayout) findViewById(R.id.detailsHolder);
      detailsLayout.getBackground().setAlpha(0);

      // Returns true only when an overlay was closed, which back and home use to decide whether
      // they consumed the event.
      return true;
    }

    return false;
  }
}
