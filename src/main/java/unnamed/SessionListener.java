package unnamed;

/**
 * Told after a media session seeks, so that what shows the playback state can follow.
 */
public interface SessionListener {

    void onSeek();
}
