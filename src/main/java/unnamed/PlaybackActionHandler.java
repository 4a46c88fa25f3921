/*
 * Acts on the choice made in a playback dialog, keyed by message.what. Code 0 queues the part for
 * download, then shows a status and the media details. Code 1 looks up the part in the library
 * database and, if a media player exists, plays a bookmark at position 0 of that part. Code 2
 * stops the player and closes the player screen, only when finishOnStop is set. Other codes do
 * nothing but the final step, which dismisses the dialog and swallows any error from that.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

public final class PlaybackActionHandler extends Handler {
  public final OmcService service;
  public final PartNugget part;
  public final Activity activity;
  public final boolean showPrompt;
  public final AlertDialog dialog;
  public final boolean finishOnStop;
  public final MediaNugget media;

  public PlaybackActionHandler(
      OmcService omcService,
      PartNugget partNugget,
      Activity activity,
      MediaNugget mediaNugget,
      boolean finishOnStop,
      AlertDialog alertDialog) {
    super();
    this.service = omcService;
    this.part = partNugget;
    this.activity = activity;
    // Always true here, so code 0 always opens the media details, whether or not queueing failed.
    this.showPrompt = true;
    this.media = mediaNugget;
    this.finishOnStop = finishOnStop;
    this.dialog = alertDialog;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 0:
        try {
          this.service.queueDownload(this.part.partNumber);
          // The status is shown only if queueing the download did not throw. Any exception is
          // logged and reported as error 1045.
          UiHelper.showStatus(this.activity, null, 4877544);
        } catch (Exception e) {
          ActivationStore.showError(this.activity, this.activity.getString(R.string.error_queueDownload), e, 1045);
        }
        if (this.showPrompt) {
          UiHelper.showMediaDetails(this.activity, this.media);
        }
        break;
      case 1:
        try {
          Integer num = this.part.partNumber;
          OmcService omcService = this.service;
          // Unboxing makes a null partNumber throw before the lookup; the outer catch swallows it,
          // so nothing plays.
          num.intValue();
          if (omcService != null) {
            try {
              // The bookmark is built from this looked-up part, not from this.part. Any failure in
              // the lookup or playback is dropped silently.
              PartNugget load_part = omcService.libraryDatabase.findPartById(num);
              Integer num2 = load_part.startIndex;
              num2.intValue();
              Integer num3 = load_part.partNumber;
              num3.intValue();
              if (omcService.mediaPlayer != null) {
                BookmarkNugget bookmarkNugget = new BookmarkNugget();
                bookmarkNugget.partId = num3;
                bookmarkNugget.partNumber = load_part.order;
                bookmarkNugget.mediaId = num2;
                // Playback starts at position 0 of the part, with the play flag set to true.
                bookmarkNugget.position = Float.valueOf(0.0f);
                omcService.mediaPlayer.playBookmark(bookmarkNugget, true);
              }
            } catch (Exception e2) {
            }
          }
        } catch (Exception e3) {
        }
        break;
      case 2:
        // When finishOnStop is false, code 2 only dismisses the dialog.
        if (this.finishOnStop) {
          try {
            // A failure to stop is ignored, so the player screen still closes.
            if (this.service.mediaPlayer != null) {
              this.service.mediaPlayer.stop();
            }
          } catch (Exception e4) {
          }
          UiHelper.closePlayer(this.activity, false);
        }
        break;
    }
    try {
      this.dialog.dismiss();
    } catch (Throwable th) {
    }
  }
}
