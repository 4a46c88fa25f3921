/*
 * Timer task that keeps the current chapter marker in step with playback. kind picks the player
 * type: 0 for AudiobookPlayer, anything else for MediaPlaybackController, and both branches run
 * the same steps. On each run while playing, it saves the bookmark position and finds the playlist
 * entry for it. When that entry's part number differs from partIndex, it updates partIndex,
 * broadcasts a marker-change intent, refreshes the notification and passes the entry title to
 * ImportTask.putDataLayer.
 */
package unnamed;

import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

import java.util.List;
import java.util.TimerTask;

public final class MarkerTimerTask extends TimerTask {
    public final int kind;
    /**
     * Must match kind; the cast in run happens before its try block, so a mismatch is not caught
     * there.
     */
    public final Object owner;

    public MarkerTimerTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                AudiobookPlayer audiobookPlayer = (AudiobookPlayer) owner;
                try {
                    if (audiobookPlayer.isPlaying()) {
                        audiobookPlayer.saveBookmarkPosition(false);
                        List list = audiobookPlayer.playlist;
                        // A null or empty playlist skips the lookup entirely.
                        if (list != null && list.size() > 0) {
                            int index = audiobookPlayer.findBookmarkIndex();
                            // Only indexes 0 to size-1 are used, so a negative or too-large result
                            // from findBookmarkIndex leaves the state unchanged.
                            if (index > -1 && index < audiobookPlayer.playlist.size()) {
                                BookmarkNugget bookmarkNugget = (BookmarkNugget) audiobookPlayer.playlist.get(index);
                                int bookmarkPart = bookmarkNugget.partNumber;
                                // The broadcast and updates happen only when the part changes,
                                // e.g. moving from part 2 to part 3, not on every tick.
                                if (audiobookPlayer.partIndex != bookmarkPart) {
                                    audiobookPlayer.partIndex = bookmarkPart;
                                    audiobookPlayer.context.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MarkerChangeEvent"));
                                    audiobookPlayer.notifier.setNotification(audiobookPlayer.currentMedia);
                                    ImportTask.putDataLayer(audiobookPlayer.currentMedia, bookmarkNugget.title);
                                }
                            }
                        }
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            default -> {
                MediaPlaybackController mediaPlaybackController = (MediaPlaybackController) owner;
                try {
                    if (mediaPlaybackController.isPlaying()) {
                        mediaPlaybackController.saveBookmarkPosition(false);
                        List list2 = mediaPlaybackController.playlist;
                        if (list2 != null && list2.size() > 0) {
                            int index = mediaPlaybackController.findBookmarkIndex();
                            if (index > -1 && index < mediaPlaybackController.playlist.size()) {
                                BookmarkNugget bookmarkNugget2 = (BookmarkNugget) mediaPlaybackController.playlist.get(index);
                                int bookmarkPart2 = bookmarkNugget2.partNumber;
                                if (mediaPlaybackController.partIndex != bookmarkPart2) {
                                    mediaPlaybackController.partIndex = bookmarkPart2;
                                    mediaPlaybackController.context.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MarkerChangeEvent"));
                                    mediaPlaybackController.notifier.setNotification(mediaPlaybackController.currentMedia);
                                    ImportTask.putDataLayer(mediaPlaybackController.currentMedia, bookmarkNugget2.title);
                                }
                            }
                        }
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
        }
    }
}
