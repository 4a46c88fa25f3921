package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;

import java.util.Calendar;
import java.util.Locale;

import unnamed.SplashRunnable;
import unnamed.ActivationStore;
import unnamed.ImportTask;
import unnamed.DialogParcelUtils;
import unnamed.MessageHandler;
import unnamed.MediaType;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.ReceiverCompat;
import unnamed.SplashMessageReceiver;
import unnamed.StreamUtils;
import unnamed.TaskThread;

public class Activity_Splash extends OmcActivity {

  /**
   * Static, and cleared in onPause with all its pending work, then recreated in onResume. Code
   * outside the resumed state can find it null.
   */
  public static MessageHandler handler;
  public OmcService service2;
  public TextView messageView;
  public boolean firstRun = false;
  /**
   * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
   * activity is resumed.
   */
  public final SplashMessageReceiver collectionChangeReceiver = new SplashMessageReceiver(this, 0);
  public final SplashRunnable importDialogListener = new SplashRunnable(1, this);
  public final OmcServiceConnection serviceConnection7 = new OmcServiceConnection(6, this);

  @Override
  public final void onStop() {
    StreamUtils.unbindSafely(this, serviceConnection7);
    super.onStop();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(1);
    super.onCreate(savedInstanceState);

    AppUtils.initPreferences(this);

    // Defaults to true, so a fresh install counts as first run until Activity_SetupOverDrive
    // writes false.
    this.firstRun = AppUtils.preferences.getBoolean("firstRun", true);

    setContentView(R.layout.activity_splash);

    TextView copyrightText = (TextView) findViewById(R.id.copyright);

    if (copyrightText != null) {
      // The year is filled into the string resource's format, for example a "%d" placeholder
      // becomes the current year.
      String copyright = String.format(
        getString(R.string.splash_copyright),
        Calendar.getInstance().get(Calendar.YEAR));

      copyrightText.setText(copyright);
    }

    this.messageView = (TextView) findViewById(R.id.messageText);

    if (this.messageView != null) {
      this.messageView.setVisibility(View.INVISIBLE);
    }

    handler = new MessageHandler(this);

    messageReceiver = new SplashMessageReceiver(this, 1);
  }

  @Override
  public final void onResume() {
    super.onResume();

    if (handler == null) {
      handler = new MessageHandler(this);
    }

    ReceiverCompat.registerReceiver(
      this,
      collectionChangeReceiver,
      new IntentFilter("com.brivavan.mobile.android.mediaconsole.CollectionChangeEvent"),
      RECEIVER_NOT_EXPORTED);
  }

  @Override
  public final void onStart() {
    super.onStart();

    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this, OmcService.class);
    bindService(serviceIntent, serviceConnection7, BIND_AUTO_CREATE);
  }

  @Override
  public final void onPause() {
    if (handler != null) {
      Handler sHandler = handler;
      // A null token removes every pending callback and message before the handler is dropped.
      sHandler.removeCallbacksAndMessages(null);
      handler = null;
    }

    super.onPause();
    StreamUtils.unregisterReceiverSafely(this, collectionChangeReceiver);
  }

  public final void handleIntent(Intent intent) {
    handler.removeCallbacksAndMessages(null);

    String mimeType = intent.getType();

    // Without a MIME type, derive it from the extension of the absolute path
    if ((mimeType == null) || (mimeType.length() == 0)) {
      if (intent.hasExtra("AbsolutePath")) {

        String pathLowercase = intent.getStringExtra("AbsolutePath").toLowerCase(Locale.US);

        if (pathLowercase.contains(".acsm")) {
          mimeType = "application/vnd.adobe.adept";
        } else if (pathLowercase.contains(".epub")) {
          mimeType = "application/epub+zip";
        } else if (pathLowercase.contains(".odm")) {
          mimeType = "application/x-od-media";
        }
      }
    }
    // An intent with no data has nothing to import and goes straight to the main screen.
    if (intent.getData() == null) {
      exitToMain();
    } else {
      Uri uri = intent.getData();

      // A URI starting with one of these prefixes counts as remote, and "http" also covers
      // "https". Anything else is treated as local content.
      Boolean downloadNeeded = uri.toString().startsWith("http") ||
        (uri.toString().startsWith("overdrive"));
      String path = (!downloadNeeded) ? uri.getPath() : "";

      if (this.service2.importInProgress) {
        DialogParcelUtils.showMessageDialogWithCallback(
          this,
          getString(R.string.dialog_importing),
          handler,
          this.importDialogListener);
      } else if ((!downloadNeeded) &&
        (ReceiverCompat.checkSelfPermission(
          this,
          "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
        Intent collectionIntent = new Intent(this, Activity_Bookshelf.class);
        collectionIntent.setAction("android.intent.action.VIEW");
        collectionIntent.setDataAndType(intent.getData(), intent.getType());
        collectionIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(collectionIntent);
      } else {
        this.messageView.setText(getResources().getText(R.string.splash_loading_new_media));
        this.messageView.setVisibility(View.VISIBLE);

        String downloadUri = uri.toString();

        // The thread gets the full URI string for local and remote sources alike, along with the
        // derived MIME type.
        TaskThread importThread = new TaskThread(this, downloadUri, mimeType, 0);
        // Priority 4 is just below Thread.NORM_PRIORITY (5), so the import yields somewhat to
        // normal threads.
        importThread.setPriority(4);
        importThread.setName("splashImport");
        importThread.start();
      }
    }
  }

  public final void exitToMain() {
    ActivationStore.openMainScreen(this, false);
    finish();
  }

  public final void routeNugget(MediaNugget media) {
    // A media item with startedAt set has its data layer removed and is not opened.
    if (media.startedAt != null) {
      ImportTask.removeDataLayer(media);
      exitToMain();
    } else {
      // An expired or unauthorized item is not opened, and neither is one with zero downloads,
      // unless its kind is VideoStreaming.
      if ((media.isExpired()) ||
        (!media.isAuthorized(this)) ||
        ((media.downloads.intValue() == 0) &&
          (media.kind != MediaType.VideoStreaming))) {
        exitToMain();
      } else
        switch (media.kind.ordinal()) {
          case 0:
            ActivationStore.openAudiobook(this, media, this.service2);
            break;
          case 5:
            ActivationStore.openEpub(this, media, null, this.service2);
            break;
          case 6:
            RightsNugget rights = media.rights;

            // With no rights, or a license URL containing this string, the main screen opens
            // through openMainScreen and not exitToMain, so this activity is not finished here.
            if ((rights == null) ||
              (rights.licenseAcquisitionUrl.contains("velmenix"))) {
              ActivationStore.openMainScreen(this, false);
            } else {
              ActivationStore.openStreaming(
                this,
                media,
                null,
                this.service2);
            }
            break;
          default:
            exitToMain();
        }
    }
  }
}
