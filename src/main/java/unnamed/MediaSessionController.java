/*
 * Keeps one MediaSessionCompat in step with the player in OmcService. createMediaSession builds
 * the session with a media-button broadcast and the callback, then publishes an initial state.
 * updatePlaybackState and updateMetadata read the position, speed, title, bookmark and cover from
 * the service and push them to the session. Both return early until a session exists, and
 * setNowPlaying creates it lazily for audiobooks. buildNotification and setNotification refresh
 * both before building the notification, and seekTo sends a seek to the player or to a sync
 * update. The context, service and callback fields are set from outside and must be in place
 * before the session is created.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.BroadcastReceiver_MediaButtons;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

public final class MediaSessionController {
    /**
     * Used for strings, drawables and PendingIntents, so it must be set before createMediaSession
     * or any update runs.
     */
    public Context context;
    /**
     * Replaced with a fresh bundle on each createMediaSession and handed to the framework session.
     */
    public Bundle extras;
    public MediaSessionCompat mediaSession;
    public ComponentName mediaButtonComponent;
    public OmcService service;
    /**
     * Told through onSeek after every seekTo call, even when the seek itself threw; may be null.
     */
    public SessionCallback sessionListener;
    /**
     * Part duration set by setNowPlaying and multiplied by 1000; it stays 0 until then and is used
     * as the duration of timeline books.
     */
    public int bookmarkPosition = 0;
    /**
     * While true, updateMetadata shows the syncing string in place of the bookmark title.
     */
    public boolean syncing = false;
    /**
     * Registered as the session callback in createMediaSession, so it must be assigned before that
     * call.
     */
    public SessionCallback callback;

    /**
     * Publishes a new playback state; a non-null str turns it into an error state carrying that
     * message. Every failure is printed and swallowed, so callers never see an exception.
     */
    public final void updatePlaybackState(String str) {
        int i;
        int playerPosition;
        boolean timelineBook;
        try {
            if (this.mediaSession == null) {
                return;
            }
            // Read once; it decides whether the position comes from elapsed seconds or from the
            // player.
            timelineBook = AppUtils.getTimelineBook(OmcApplication.instance);
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        try {
            OmcService omcService = this.service;
            if (omcService != null) {
                // Timeline books report elapsed seconds times 1000, so 75 seconds gives 75000;
                // other books use the player position unchanged.
                playerPosition = timelineBook ? omcService.getElapsedSeconds() * 1000 : omcService.getCurrentPosition();
            } else {
                playerPosition = 0;
            }
            OmcService omcService2 = this.service;
            boolean isPlayerPlaying = omcService2 != null && omcService2.isPlayerPlaying();
            OmcService omcService3 = this.service;
            boolean z = omcService3 != null && omcService3.isVariablePlayer();
            // Without a service the speed defaults to 1.0, but it is only published while playing.
            float playbackSpeed = this.service != null ? this.service.getPlaybackSpeed() : 1.0f;
            PlaybackStateCompat.Builder fVar = new PlaybackStateCompat.Builder();
            // base set of supported playback actions
            long j = 3072;
            boolean z2 = false;
            if (this.service != null) {
                try {
                    MediaNugget currentMedia = this.service.getCurrentMedia();
                    if (currentMedia != null && currentMedia.kind.equals(MediaType.Audiobook)) {
                        z2 = true;
                    }
                    if (z2) {
                        // Reassigned rather than OR-ed, so it must come before the bits added
                        // below; 3076 is 3072 plus bit 4.
                        j = 3076;
                    }
                    if (this.service.isPlayerPlaying()) {
                        j |= 2;
                    }
                    // skip to previous / next
                    if (this.service.isPlayerPlaying()) {
                        j |= 48;
                    } else {
                        AudioPlayer audioPlayer = this.service.mediaPlayer;
                        // When paused, the skip bits are kept only if the player's
                        // getAutoRecapSeconds value, or the headset nav mode setting when there is
                        // no player, equals 3.
                        if (StringUtils.isEqual(audioPlayer != null ? audioPlayer.getAutoRecapSeconds()
                                : AppUtils.getHeadsetNavMode(this.service.getApplicationContext()), 3)) {
                            j |= 48;
                        }
                    }
                } catch (RuntimeException unused) {
                }
            }
            // If a service call threw above, the bits gathered up to that point are still
            // published.
            fVar.setActions(j);
            if (str != null) {
                // On SDK levels above 25 the message is sent with error code 1; older levels use
                // the message-only form.
                if (Build.VERSION.SDK_INT > 25) {
                    fVar.setErrorMessage(1, str);
                } else {
                    fVar.setErrorMessage(str);
                }
                // An error message forces state 7 whether or not the player is playing; otherwise
                // the state is 3 while playing and 2 when not.
                i = 7;
            } else {
                i = isPlayerPlaying ? 3 : 2;
            }
            // Speed is 0 when not playing, so a reader extrapolating from the elapsedRealtime
            // stamp sees no movement.
            fVar.setState(i, playerPosition, isPlayerPlaying ? playbackSpeed : 0.0f, SystemClock.elapsedRealtime());
            // Custom actions appear only while playing, and the variable-player flag adds the
            // speed and volume controls.
            addCustomActions(fVar, isPlayerPlaying, z);
            this.mediaSession.setPlaybackState(fVar.build());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Publishes title metadata for the given media, or for the service's last audiobook when null;
     * nothing is published without a service, a session or some media.
     */
    public final void updateMetadata(MediaNugget mediaNugget) {
        Long l;
        if (this.service == null || this.mediaSession == null) {
            return;
        }
        if (mediaNugget == null) {
            mediaNugget = this.service.getLastAudiobook();
        }
        try {
            // Duration is bookmarkPosition for timeline books (set by setNowPlaying) and the
            // player duration otherwise. It is 0 when reading it fails.
            l = Long.valueOf(AppUtils.getTimelineBook(OmcApplication.instance).booleanValue() ? this.bookmarkPosition : this.service.getDuration());
        } catch (RuntimeException unused) {
            l = 0L;
        }
        if (mediaNugget != null) {
            // With title "A" and hash "B" this gives "A - B", which is used as both the display
            // title and the album.
            String l2 = StringUtils.concat(mediaNugget.title, " - ", mediaNugget.hash);
            BookmarkNugget loadBookmark = this.service.loadBookmark(mediaNugget.sequence);
            // The subtitle comes from the syncing string if syncing is set, then from the saved
            // bookmark's title, and is otherwise empty.
            String string = this.syncing ? this.context.getString(R.string.od_one_syncing) : loadBookmark != null ? loadBookmark.title : "";
            Bitmap loadLargeCover = mediaNugget.loadLargeCover(this.context);
            if (loadLargeCover != null) {
                // Bitmap.copy gives the session its own immutable bitmap instead of the loaded
                // one.
                loadLargeCover = loadLargeCover.copy(loadLargeCover.getConfig(), false);
            }
            MetadataBuilder metadataBuilder = new MetadataBuilder();
            // Written straight into the bundle because the duration is a long, not a string.
            metadataBuilder.bundle.putLong("android.media.metadata.DURATION", l.longValue());
            metadataBuilder.putString("android.media.metadata.MEDIA_ID", mediaNugget.sequence.toString());
            metadataBuilder.putString("android.media.metadata.DISPLAY_TITLE", l2);
            metadataBuilder.putString("android.media.metadata.ALBUM_ARTIST", "");
            metadataBuilder.putString("android.media.metadata.ALBUM", l2);
            metadataBuilder.putString("android.media.metadata.TITLE", string);
            metadataBuilder.putString("android.media.metadata.DISPLAY_SUBTITLE", string);
            metadataBuilder.putString("android.media.metadata.AUTHOR", mediaNugget.hash);
            metadataBuilder.putBitmap("android.media.metadata.ART", loadLargeCover);
            metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", loadLargeCover);
            MediaMetadataCompat metadata = metadataBuilder.build();
            // The session keeps the compat metadata and hands the framework form to the platform.
            this.mediaSession.setMetadata(metadata);
            // Passes the same title and subtitle strings to ImportTask.
            ImportTask.putDataLayer(mediaNugget, string);
        }
    }

    /**
     * Adds the bookmark action only while playing, and the volume-boost and three speed actions
     * only when bool is also true. The boost icon shows the current setting, and the three speed
     * actions share one label.
     */
    public final void addCustomActions(PlaybackStateCompat.Builder fVar, boolean z, Boolean bool) {
        try {
            if (z) {
                fVar.addCustomAction("overdrive.createBookmark", this.context.getString(R.string.menu_bookmark_add), R.drawable.auto_bookmark);
                if (bool.booleanValue()) {
                    fVar.addCustomAction("overdrive.volumeBoost", this.context.getString(R.string.menu_volume_boost), AppUtils.getAudioBoostEnabled(this.context).booleanValue() ? R.drawable.auto_volume_boost_on : R.drawable.auto_volume_boost_off);
                    fVar.addCustomAction("overdrive.playbackSpeedDown", this.context.getString(R.string.menu_speed), R.drawable.auto_playspeed_slow);
                    fVar.addCustomAction("overdrive.playbackSpeedReset", this.context.getString(R.string.menu_speed), R.drawable.auto_playspeed_normal);
                    fVar.addCustomAction("overdrive.playbackSpeedUp", this.context.getString(R.string.menu_speed), R.drawable.auto_playspeed_fast);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void createMediaSession() {
        // An explicit component makes the MEDIA_BUTTON broadcast go to this app's receiver only.
        this.mediaButtonComponent = new ComponentName(this.context.getPackageName(), BroadcastReceiver_MediaButtons.class.getName());
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setComponent(this.mediaButtonComponent);
        // Request code 4877548 keeps this PendingIntent apart from the activity intent (4877549)
        // and from notification id 4877547.
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 4877548, intent, 201326592);
        this.mediaSession = new MediaSessionCompat(this.context, "OmcMediaPlayer", this.mediaButtonComponent, broadcast);
        // The session callback must be set before the session receives any controller commands.
        this.mediaSession.setCallback(this.callback, null);
        MediaSession session = (MediaSession) this.mediaSession.getMediaSession();
        session.setFlags(3);
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setLegacyStreamType(3);
        session.setPlaybackToLocal(builder.build());
        // The same broadcast PendingIntent is also set on the framework session directly.
        session.setMediaButtonReceiver(broadcast);
        this.extras = new Bundle();
        this.extras.remove("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE");
        this.extras.remove("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS");
        this.extras.remove("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT");
        session.setExtras(this.extras);
        // Publishes an initial state and, through the null argument, the last audiobook's
        // metadata.
        updatePlaybackState(null);
        updateMetadata(null);
    }

    /**
     * Refreshes the state and metadata first so the session matches the notification built next.
     */
    public final Notification buildNotification(MediaNugget mediaNugget) {
        updatePlaybackState(null);
        updateMetadata(mediaNugget);
        return NotificationHelper.buildMediaNotification(this.context, this.service, mediaNugget, false);
    }

    /**
     * Builds the now-playing notification for the title and posts it under id 4877547, the id the
     * player's startForeground uses; returns it for that call.
     */
    public final Notification setNotification(MediaNugget mediaNugget) {
        Notification notification = buildNotification(mediaNugget);
        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(4877547, notification);
        return notification;
    }

    /**
     * When z is true, i is a position for the current player. Otherwise i goes to loadMedia or
     * playMedia. A null service or any exception in these branches is swallowed.
     */
    public final void seekTo(int i, boolean z) {
        OmcService omcService = this.service;
        try {
            if (z) {
                AudioPlayer audioPlayer = omcService.mediaPlayer;
                if (audioPlayer != null) {
                    audioPlayer.seekTo(i);
                }
            } else if (OmcApplication.instance.hasAccessToken() && AppUtils.getAutoSync(this.context) && this.service.checkNetworkConnected()) {
                // When signed in with auto-sync on and a network connection, the media is loaded
                // and an update is scheduled instead of playing it directly.
                this.service.scheduleUpdate(this.service.loadMedia(i), 88734677, true);
            } else {
                AudioPlayer audioPlayer2 = this.service.mediaPlayer;
                if (audioPlayer2 != null) {
                    audioPlayer2.playMedia(i, true);
                }
            }
        } catch (Exception unused) {
        }
        SessionCallback sessionListener = this.sessionListener;
        if (sessionListener != null) {
            sessionListener.onSeek();
        }
    }

    /**
     * Ignores null media and anything that is not an audiobook. It creates the session on first
     * use, points its activity at the splash screen and activates it.
     */
    public final void setNowPlaying(MediaNugget mediaNugget) {
        if (mediaNugget == null || !mediaNugget.kind.equals(MediaType.Audiobook)) {
            return;
        }
        if (this.mediaSession == null) {
            createMediaSession();
        }
        if (this.mediaSession != null) {
            Context context = this.context;
            PendingIntent activity = PendingIntent.getActivity(context, 4877549, new Intent(context, Activity_Splash.class), 201326592);
            this.mediaSession.setSessionActivity(activity);
        }
        this.mediaSession.setActive(true);
        try {
            // A part duration of 3600 gives 3600000; if the lookup throws, the previous value is
            // kept.
            this.bookmarkPosition = this.service.getPartDuration(mediaNugget.sequence, mediaNugget.rating) * 1000;
        } catch (Throwable unused) {
        }
    }
}
