package unnamed;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.ArrayList;
import java.util.List;

/**
 * The audiobook player that OmcService holds as mediaPlayer: the operations the service, the
 * media session and the player screens call on whichever player is in use.
 */
public interface AudioPlayer {
    void playMedia(int mediaId, boolean autoPlay);

    int getAutoRecapSeconds();

    void setRecapSeconds(int seconds);

    long getSleepStartTime();

    int getSleepMinutes();

    void setSleepTimer(int minutes);

    void setPlaylist(ArrayList array);

    List getPlaylist();

    void resetCurrentPart();

    void playPart(int bookmarkId);

    void playBookmark(BookmarkNugget bookmark, boolean autoPlay);

    void seekTo(int milliseconds);

    void setPitch(float pitch);

    void setVolume(float volume);

    float getPlaybackSpeed();

    boolean isPlaying();

    void start();

    void stop();

    void release2();

    int getPlayerType();

    void pause2(Boolean removeNotification);

    String getNowPlayingTitle();

    void releaseAudioFocus();

    BookmarkNugget getLastBookmark();

    PartNugget getCurrentPart();

    int getCurrentPartIndex();

    int getCurrentPosition();

    int getDuration();

    int getPartIndex();

    int getBookmarkId();

    int findBookmarkIndex();
}
