/*
 * A broadcast receiver tied to a video player fragment, with mode choosing what a broadcast does.
 * Mode 0 chooses which bookmark playback should resume from and then reloads the parts. Mode 1
 * pauses the video and shows the controls. Every other mode hands a media-button key event to the
 * player.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.brivavan.mobile.android.mediaconsole.Fragment_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

public final class PlayerReceiver extends BroadcastReceiver {
  public final int mode;
  public final Fragment_VideoPlayer player;

  public PlayerReceiver(Fragment_VideoPlayer fragment_VideoPlayer, int i) {
    super();
    this.mode = i;
    this.player = fragment_VideoPlayer;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (this.mode) {
      case 0:
        Fragment_VideoPlayer fragment_VideoPlayer = this.player;
        OmcService omcService = fragment_VideoPlayer.omcService;
        int mediaId = fragment_VideoPlayer.mediaId;
        BookmarkNugget cloudBookmark = null;
        // A failed cloud lookup is treated as having no cloud bookmark, so the local bookmark is
        // used.
        try {
          cloudBookmark =
              omcService.libraryDatabase.findLastBookmark(mediaId, BookmarkType.CloudLast);
        } catch (Exception unused) {
        }
        BookmarkNugget loadBookmark =
            fragment_VideoPlayer.omcService.loadBookmark(
                fragment_VideoPlayer.mediaId);
        // Prefer the cloud bookmark when it is newer than the local one.
        if (cloudBookmark != null
            && (loadBookmark == null
                || loadBookmark.created.getTime()
                    < cloudBookmark.created.getTime())) {
          // For example, a local bookmark created at time 1000 and a cloud one at 2000 picks the
          // cloud one; equal times keep the local one.
          fragment_VideoPlayer.pendingBookmark = cloudBookmark;
        } else {
          fragment_VideoPlayer.pendingBookmark = loadBookmark;
        }
        fragment_VideoPlayer.loadParts();
        return;
      case 1:
        Fragment_VideoPlayer.getVideoView(this.player).pause();
        this.player.showControls(true);
        return;
      default:
        try {
          // Without a video view the broadcast is neither handled nor aborted, so other receivers
          // still get it.
          if (Fragment_VideoPlayer.getVideoView(this.player) == null) {
            return;
          }
          KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(
              "android.intent.extra.KEY_EVENT");
          if (keyEvent == null) {
            return;
          }
          if (isOrderedBroadcast()) {
            // Aborting an ordered broadcast stops lower-priority receivers from also handling the
            // same key.
            abortBroadcast();
          }
          Fragment_VideoPlayer.handleMediaButton(this.player, keyEvent);
          return;
        } catch (Throwable unused) {
          // Any Throwable from the lookup or the key handling is swallowed, so no failure leaves
          // onReceive.
          return;
        }
    }
  }
}
