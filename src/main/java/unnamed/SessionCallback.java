package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brivavan.mobile.android.mediaconsole.Fragment_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.OmcMediaBrowserService;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.util.ArrayList;

/**
 * Media session callbacks, by kind: 0 the video player's session (transport keys drive the
 * video view), 2 the audiobook session (transport keys, Android Auto's play requests and the
 * custom bookmark, volume boost and speed actions drive OmcService). Kind 1 is the media browser
 * service's listener, told after each seek so the published playback state follows.
 */
public final class SessionCallback extends MediaSessionCompat.Callback {
    public final int kind;
    public final Object target;

    public SessionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** After a seek: the browser service republishes the playback state. */
    public void onSeek() {
        if (kind == 1) {
            MediaSessionController controller = ((OmcMediaBrowserService) target).controller;
            if (controller != null) {
                controller.updatePlaybackState(null);
            }
        }
    }

    private OmcService service() {
        return kind == 2 ? ((MediaSessionController) target).service : null;
    }

    private Fragment_VideoPlayer video() {
        return kind == 0 ? (Fragment_VideoPlayer) target : null;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }
        if (video() != null) {
            Fragment_VideoPlayer.handleMediaButton(video(), event);
            return true;
        }
        if (service() != null) {
            service().handleMediaButton(event, false);
            return true;
        }
        return false;
    }

    @Override
    public void onPlay() {
        if (video() != null) {
            Fragment_VideoPlayer.getVideoView(video()).start();
        } else if (service() != null) {
            service().playCurrentMedia();
        }
    }

    @Override
    public void onPause() {
        if (video() != null) {
            Fragment_VideoPlayer.getVideoView(video()).pause();
        } else if (service() != null) {
            service().pausePlayback();
        }
    }

    @Override
    public void onStop() {
        if (video() != null) {
            Fragment_VideoPlayer.getVideoView(video()).pause();
        } else if (service() != null) {
            service().stopPlayback();
        }
    }

    @Override
    public void onSkipToNext() {
        if (video() != null) {
            video().seekRelative(true);
        } else if (service() != null) {
            service().nextMarker();
        }
    }

    @Override
    public void onSkipToPrevious() {
        if (video() != null) {
            video().seekRelative(false);
        } else if (service() != null) {
            service().previousMarker();
        }
    }

    @Override
    public void onFastForward() {
        if (video() != null) {
            video().seekRelative(true);
        } else if (service() != null) {
            service().skipForward();
        }
    }

    @Override
    public void onRewind() {
        if (video() != null) {
            video().seekRelative(false);
        } else if (service() != null) {
            service().skipBack();
        }
    }

    @Override
    public void onSeekTo(long position) {
        if (kind == 2) {
            ((MediaSessionController) target).seekTo((int) position, true);
        }
    }

    /**
     * Android Auto's ids: "7|Last" resumes title 7, "7|42" plays bookmark or marker 42 of it, a
     * bare "7" resumes it too.
     */
    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        OmcService service = service();
        if (service == null || mediaId == null || service.mediaPlayer == null) {
            return;
        }
        String[] ids = mediaId.split("\\|");
        try {
            if (ids.length > 1 && TextUtils.isDigitsOnly(ids[1])) {
                service.mediaPlayer.playPart(Integer.parseInt(ids[1]));
            } else {
                service.mediaPlayer.playMedia(Integer.parseInt(ids[0]), true);
            }
        } catch (NumberFormatException e) {
            AppUtils.logError(1067, e);
        }
    }

    /** A spoken search plays the first title it finds; an empty one resumes the current title. */
    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
        OmcService service = service();
        if (service == null) {
            return;
        }
        ArrayList found = TextUtils.isEmpty(query) ? null : service.findMediaByUrl(query);
        if (found != null && !found.isEmpty() && service.mediaPlayer != null) {
            service.mediaPlayer.playMedia(((MediaNugget) found.get(0)).sequence, true);
        } else {
            service.playCurrentMedia();
        }
    }

    /** The custom actions that MediaSessionController.addCustomActions publishes. */
    @Override
    public void onCustomAction(String action, Bundle extras) {
        OmcService service = service();
        if (service == null || action == null) {
            return;
        }
        switch (action.substring(action.indexOf('.') + 1)) {
            case "createBookmark":
                service.createBookmark();
                break;
            case "volumeBoost": {
                boolean on = !AppUtils.getAudioBoostEnabled(service);
                AppUtils.setAudioBoostEnabled(service, on);
                service.setVolumeBoost(on ? AppUtils.getAudioBoost(service).intValue() : 0.0f);
                break;
            }
            case "playbackSpeedDown":
                service.setPlaybackSpeed(SpeedAdapter.stepSpeed(service.getPlaybackSpeed(), -1));
                break;
            case "playbackSpeedUp":
                service.setPlaybackSpeed(SpeedAdapter.stepSpeed(service.getPlaybackSpeed(), 1));
                break;
            case "playbackSpeedReset":
                service.setPlaybackSpeed(1.0f);
                break;
            default:
                return;
        }
        ((MediaSessionController) target).updatePlaybackState(null);
    }
}
