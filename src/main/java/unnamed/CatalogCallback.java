package unnamed;

import android.app.Activity;

import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.model.Video;
import com.brivavan.mobile.android.mediaconsole.Fragment_VideoPlayer;

/**
 * Receives the video that the catalog found for the video player: puts it in the player's view,
 * moves to the start position (milliseconds) and shows the captions item when the video has
 * caption sources.
 */
public final class CatalogCallback extends VideoListener {
    public final Fragment_VideoPlayer fragment;
    public final int position;

    public CatalogCallback(Fragment_VideoPlayer fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onVideo(Video video) {
        fragment.brightcoveVideoView.add(video);
        fragment.brightcoveVideoView.seekTo(position);
        fragment.captionsAvailable = video.getCaptionSources() != null && !video.getCaptionSources().isEmpty();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
