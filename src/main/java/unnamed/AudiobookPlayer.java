/*
 * Plays audiobook parts from local files through a MediaPlayer subclass, resuming at saved
 * bookmarks and writing the listening position back to the database. playMedia or playPart finds a
 * bookmark and hands it to playBookmark, which opens the part's file and calls prepareAsync.
 * onPrepared then seeks to the bookmark minus a recap offset. onSeekComplete makes the part
 * current, starts a 5-second position timer and, if resumeOnPrepare is set, calls start. stop,
 * pause2 and the audio-focus callbacks save the position through saveBookmarkPosition before
 * changing state. onCompletion chains to the next part or ends the session, and all of these
 * callbacks share the mutable fields below.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class AudiobookPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, AudioManager.OnAudioFocusChangeListener, AudioPlayer {

    public final OmcService service;
    public final Context context;
    public int partIndex = -1;
    /**
     * Part number loaded in the player, or -1 when none is loaded. onSeekComplete sets it from the
     * bookmark, and stop and resetCurrentPart clear it. saveBookmarkPosition and
     * getNowPlayingTitle do nothing while it is -1.
     */
    public int currentPart = -1;
    /**
     * Length in ms of the loaded part, cached in onSeekComplete. It stays 0 until the first seek
     * completes, and saveBookmarkPosition skips saving while it is 0.
     */
    public int duration = 0;
    /**
     * Bookmarks of the current part, loaded in playBookmark. findBookmarkIndex scans them assuming
     * ascending positions.
     */
    public List playlist = null;
    /**
     * Wall-clock ms when the sleep timer was set, or 0 when no timer is running.
     */
    public long sleepStartTime = 0;
    public int sleepMinutes = 0;
    /**
     * When true, onSeekComplete calls start once the seek lands and then clears the flag. It is
     * set by playMedia, playPart, playBookmark and by buffering starts in onInfo.
     */
    public boolean resumeOnPrepare = false;
    /**
     * True from setDataSource until the next completed seek. During that window getCurrentPosition
     * returns 0 instead of querying the player.
     */
    public boolean preparing = false;
    public int autoRecapSeconds = 0;

    /**
     * Bookmark most recently passed to playBookmark. onPrepared seeks from its position, and
     * onSeekComplete takes currentPart from its partId.
     */
    public BookmarkNugget currentBookmark = null;
    /**
     * Playlist entry found by the latest successful findBookmarkIndex call.
     */
    public BookmarkNugget lastBookmark = null;
    public PartNugget currentPartNugget = null;
    public MediaNugget currentMedia = null;


    /**
     * Repeats every 5 s from onSeekComplete. It is cancelled by stop, by release2 and by onError
     * when the player is not playing.
     */
    public Timer positionTimer = null;
    public final MediaSessionController notifier;
    public NotificationManager notificationManager = null;
    public MediaDatabase dataStore = null;

    public Handler handler = null;

    /**
     * The player registers itself as the listener for every MediaPlayer callback, so the callbacks
     * below drive all state changes. It also holds a partial wake lock while playing.
     */
    public AudiobookPlayer(OmcService service, NotificationManager notifySvc, MediaDatabase dataStore) {
        super();
        this.service = service;
        this.context = this.service.getApplicationContext();
        notificationManager = notifySvc;
        this.dataStore = dataStore;
        autoRecapSeconds = AppUtils.getHeadsetNavMode(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        notifier = ((OmcApplication) context).getMediaController(this.service);
        this.setOnBufferingUpdateListener(this);
        this.setOnCompletionListener(this);
        this.setOnErrorListener(this);
        this.setOnInfoListener(this);
        this.setOnPreparedListener(this);
        this.setOnSeekCompleteListener(this);
        this.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        final AudioAttributes.Builder b = new AudioAttributes.Builder();
        b.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
        b.setUsage(AudioAttributes.USAGE_MEDIA);
        setAudioAttributes(b.build());
    }

    /**
     * The same Runnable instance is posted each time, so removeCallbacks can cancel a pending
     * sleep timer before a new one is set.
     */
    public final DispatchRunnable sleepTask = new DispatchRunnable(8, this);

    /**
     * Starts a title from its last saved bookmark. When there is none (null or id -1), it starts
     * from position 0 of the first part for which StringUtils.matches(codec, 2) holds.
     * playBookmark runs only if the bookmark ends up with a partId other than -1. Any failure is
     * logged and shown under code 1044.
     */
    @Override
    public void playMedia(int mediaId, boolean autoPlay) {
        final MediaDatabase ds = dataStore;
        try {
            // Uses the same notification id that start passes to startForeground.
            ActivationStore.cancelNotification(context, notificationManager, 4877547);
            resumeOnPrepare = autoPlay;
            BookmarkNugget bookmark = ds.findLastBookmarkForMedia(mediaId);
            if (bookmark == null  || bookmark.id == -1) {
                bookmark = new BookmarkNugget();
                final List<PartNugget> parts = ds.listPartsForMedia(mediaId);
                for (PartNugget part : parts) {
                    if (StringUtils.matches(part.codec, 2)) {
                        bookmark.partId = part.partNumber;
                        bookmark.position = 0f;
                        // The part's startIndex serves as the media id, matching how playBookmark
                        // looks up the media through findMediaById.
                        bookmark.mediaId = part.startIndex;
                        bookmark.mediaFormat = ds.getMediaContentFormat(mediaId);
                        bookmark.mediaType = ds.getMediaContentType(mediaId);
                        break;
                    }
                }
            }
            if (bookmark.partId != -1) playBookmark(bookmark, autoPlay);
        } catch (Exception e) {
            AppUtils.logError(1044, e);

            final Resources res = context.getResources();
            final String msg = res.getString(R.string.error_playMedia);
            ActivationStore.showError(context, msg, e, 1044);
        }
    }

    @Override
    public int getAutoRecapSeconds(){
        return autoRecapSeconds;
    }

    @Override
    public void setRecapSeconds(int seconds){
        autoRecapSeconds = seconds;
    }

    @Override
    public long getSleepStartTime() {
        return sleepStartTime;
    }

    @Override
    public int getSleepMinutes() {
        return sleepMinutes;
    }

    /**
     * Replaces any pending sleep task. A positive count posts it after minutes * 60 * 1000 ms, for
     * example 30 minutes gives 1,800,000 ms. Zero or a negative count only resets the start time.
     * The Handler is created on the first call, on the calling thread's looper.
     */
    @Override
    public void setSleepTimer(int minutes) {
        if (handler == null) handler = new Handler();
        handler.removeCallbacks(sleepTask);
        sleepMinutes = minutes;
        if (minutes > 0) {
            handler.removeCallbacks(sleepTask);

            sleepStartTime = new Date().getTime();
            final int delay = minutes * 60 * 1000;
            handler.postDelayed(sleepTask, delay);
        } else {
            sleepStartTime = 0;
        }
    }

    @Override
    public void setPlaylist(ArrayList array) {
        playlist = array;
    }

    @Override
    public void resetCurrentPart() {
        currentPart = -1;
    }

    /**
     * Always auto-starts. If the lookup fails, bookmark stays null and playBookmark returns at
     * once.
     */
    @Override
    public void playPart(int bookmarkId) {
        resumeOnPrepare = true;

        final MediaDatabase ds = dataStore;
        BookmarkNugget bookmark = null;
        try {
            bookmark = ds.findBookmarkById(bookmarkId);
        } catch (Exception e) {
            // playBookmark ignores a missing bookmark
        }

        playBookmark(bookmark, true);
    }

    /**
     * Fills a missing format or type from the database, then acts only on Audiobook media that is
     * not expired and is authorized. If the bookmark's part is already loaded, it just seeks.
     * Otherwise it saves the old position, stops, loads the part's chapter list and opens its file
     * for asynchronous preparation. A part whose codec is not 2, or whose path is empty or missing
     * on disk, goes to ActivationStore.handleUnavailablePart instead. Errors are logged and shown
     * under code 1043.
     */
    @Override
    public void playBookmark(BookmarkNugget bookmark, boolean autoPlay) {
        final OmcService svc = service;
        final Context ctx = context;

        try {
            if (bookmark == null) return;
            if (bookmark.mediaFormat == 0) bookmark.mediaFormat = dataStore.getMediaContentFormat(bookmark.mediaId);
            if (bookmark.mediaType == null) bookmark.mediaType = dataStore.getMediaContentType(bookmark.mediaId);

            currentBookmark = bookmark;
            resumeOnPrepare = autoPlay;

            if (bookmark.mediaType.equals(MediaType.Audiobook)) {
                final MediaDatabase ds = dataStore;
                currentPartNugget = ds.findPartById(bookmark.partId);
                currentMedia = ds.findMediaById(currentPartNugget.startIndex);

                if (svc.currentMediaId != bookmark.mediaId && currentMedia != null) {
                    svc.currentMediaId = bookmark.mediaId;
                }

                if (!currentMedia.isExpired() && currentMedia.isAuthorized(ctx)) {
                    // Same part already loaded: a seek is enough, and onSeekComplete restarts
                    // playback if resumeOnPrepare is set.
                    if (currentPartNugget.partNumber == currentPart) {
                        seekTo((int) currentBookmark.position);
                    } else {
                        // Saves the previous part's position before stop resets the player. The
                        // save is skipped unless something is playing.
                        saveBookmarkPosition(false);

                        playlist = ds.listBookmarksForPart(bookmark.partId);
                        stop();
                        Thread.sleep(200);

                        if (currentPartNugget.codec == 2) {
                            if (currentPartNugget.partHash != null && currentPartNugget.partHash.length() > 0) {
                                final File partFile = new File(currentPartNugget.partHash);
                                if (partFile.exists()) {
                                    // Set before setDataSource so that getCurrentPosition stops
                                    // querying the player until onSeekComplete clears the flag.
                                    preparing = true;
                                    final File audioFile = new File(currentPartNugget.partHash);
                                    final FileInputStream fis = new FileInputStream(audioFile);
                                    // The player keeps its own reference to the descriptor, so the
                                    // stream can be closed once setDataSource returns.
                                    setDataSource(fis.getFD());
                                    fis.close();
                                    // Preparation finishes in onPrepared, which performs the seek
                                    // to the bookmark.
                                    prepareAsync();
                                } else {
                                    ActivationStore.handleUnavailablePart(ctx, currentPartNugget);
                                }
                            } else {
                                ActivationStore.handleUnavailablePart(ctx, currentPartNugget);
                            }
                        } else {
                            ActivationStore.handleUnavailablePart(ctx, currentPartNugget);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logError(1043, e);

            final Resources res = ctx.getResources();
            final String msg = res.getString(R.string.error_playBookmark);
            ActivationStore.showError(ctx, msg, e, 1043);
        }
    }

    /**
     * Before each seek, sets speech audio attributes and requests audio focus: through
     * AudioFocusHelper on API 26 and above, or the legacy stream call below that. It also
     * re-registers the media-button receiver. Any failure in this setup is swallowed so the seek
     * still happens. Negative targets clamp to 0. If the player is already at the target,
     * onSeekComplete is called directly so the completion path still runs.
     */
    @Override
    public void seekTo(int milliseconds) {
        try {
            final int sdkVers = android.os.Build.VERSION.SDK_INT;
            if (sdkVers >= 26) {
                final AudioAttributes.Builder b = new AudioAttributes.Builder();
                b.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
                b.setUsage(AudioAttributes.USAGE_MEDIA);
                final AudioAttributes ap = b.build();
                setAudioAttributes(ap);
                AudioManagerHelper.init();

                AudioFocusHelper.requestFocus(audioManager,
                        AudioFocusHelper.configure(AudioFocusHelper.newBuilder().setAudioAttributes(ap)).setOnAudioFocusChangeListener(this).build());
            } else {
                setAudioStreamType(AudioManager.STREAM_MUSIC);
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            final IntentFilter filter = new IntentFilter("com.brivavan.mobile.android.mediaconsole.MediaButtonEvent");
            // Unregistering first prevents a duplicate registration. IllegalArgumentException only
            // means the receiver was not registered yet.
            try {
                service.unregisterReceiver(service.mediaButtonReceiver);
            } catch (IllegalArgumentException notRegistered) {
            }
            service.registerReceiver(service.mediaButtonReceiver, filter);
        } catch (Throwable e) {
        }

        final int pos = milliseconds >= 0 ? milliseconds : 0;
        if (getCurrentPosition() != pos) super.seekTo(pos);
        else onSeekComplete(this);
    }

    /**
     * Pitch requests have no effect on this player.
     */
    @Override
    public void setPitch(float pitch) {
    }

    /**
     * Volume requests have no effect on this player.
     */
    @Override
    public void setVolume(float volume) {
    }

    /**
     * Always 1, so every status update reports normal speed.
     */
    @Override
    public float getPlaybackSpeed() {
        return 1;
    }

    /**
     * Returns false instead of throwing when the underlying player cannot answer, such as after
     * release.
     */
    @Override
    public boolean isPlaying() {
        Boolean result = false;
        try {
            result = super.isPlaying();
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Starts playback, then moves the service to the foreground with the media notification
     * (through ForegroundHelper on API 29 and above). It then publishes now-playing info and sends
     * a playing status. A foreground failure is only logged under 70009, so playback continues.
     * currentMedia must be set, because its sequence is read at the end.
     */
    @Override
    public void start() {
        super.start();
        final Notification notification = notifier.setNotification(currentMedia);
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ForegroundHelper.startForeground(service, notification);
            } else {
                service.startForeground(4877547, notification);
            }
        } catch (Throwable e) {
            AppUtils.logError(70009, e);
        }
        notifier.setNowPlaying(currentMedia);
        ImportTask.sendPlayerStatus(currentMedia.sequence, true, getPlayerType() > 1, getPlaybackSpeed());
    }

    /**
     * Saves the position first, while isPlaying can still be true, because saveBookmarkPosition
     * requires it. It then cancels the timer and stops and resets the player. Finally it
     * broadcasts the stopped state, abandons focus and leaves the foreground while keeping the
     * notification.
     */
    @Override
    public void stop() {
        saveBookmarkPosition(true);
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer.purge();
        }
        try {
            // super.stop runs only for a loaded, playing part. reset then returns the player to
            // the idle state, where a new data source can be set.
            if (currentPart != -1 && super.isPlaying()) {
                super.stop();
            }
        } catch (Throwable e) {
        }
        try {
            reset();
        } catch (Throwable e) {
        }

        // Cleared before the broadcast below, so listeners receive -1 as the part.
        currentPart = -1;
        notifier.setNotification(currentMedia);

        final OmcService svc = service;
        final Context ctx = context;

        // When duration is 0, the float division gives NaN rather than throwing.
        ActivationStore.broadcastPlayerState(ctx, svc.currentMediaId, currentPart, (float) ((float) getCurrentPosition() / (float) duration), false);
        ImportTask.sendPlayerStatus(svc.currentMediaId, false, svc.getPlayerType() > 1, getPlaybackSpeed());

        releaseAudioFocus();

        service.stopForeground(false);
    }

    /**
     * Final teardown: saves the position, resets and releases the native player, and abandons
     * focus. The player cannot be used again after this.
     */
    @Override
    public void release2() {
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        try {
            saveBookmarkPosition(true);
            reset();
            release();
        } catch (Throwable e) {
        }
        releaseAudioFocus();
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    /**
     * Pauses only when playing, saving the position before pause while isPlaying is still true.
     * When nothing was playing, it only clears pausedByFocus. In both cases it then sends the
     * paused status and state. removeNotification also drops the foreground state. Errors are
     * logged and shown under code 1042.
     */
    @Override
    public void pause2(Boolean removeNotification) {
        final OmcService svc = service;
        final Context ctx = context;
        try {
            if (isPlaying()) {
                saveBookmarkPosition(true);
                pause();

                notifier.setNotification(currentMedia);
                // If pause left the player still playing, it is stopped and synchronously prepared
                // again.
                if (isPlaying()) {
                    super.stop();
                    prepare();
                }
            } else pausedByFocus = false;
            ImportTask.sendPlayerStatus(svc.currentMediaId, false, getPlayerType() > 1, getPlaybackSpeed());

            ActivationStore.refreshStatus(ctx);
            ActivationStore.broadcastPlayerState(ctx, svc.currentMediaId, currentPart, (float) ((float) getCurrentPosition() / (float) duration), false);
            if (removeNotification) svc.stopForeground(false);
        } catch (Exception e) {
            AppUtils.logError(1042, e);
            final Resources res = ctx.getResources();
            final String msg = res.getString(R.string.error_mediaPlayer_pause);
            ActivationStore.showError(ctx, msg, e, 1042);
        }
    }

    /**
     * Builds "part title - chapter title" from the entry found by findBookmarkIndex, for example
     * "Part 1 - Intro". It returns just the part title when no entry starts before the position.
     * It returns an empty string when no part is loaded, there is no playlist, or any lookup
     * throws.
     */
    @Override
    public String getNowPlayingTitle() {
        String tmp = "";
        try {
            if (currentPart == -1 || playlist == null) return "";
            final int bookmarkIndex = findBookmarkIndex();
            if (bookmarkIndex == -1) tmp = currentPartNugget.partTitle;
            else {
                BookmarkNugget bookmark = (BookmarkNugget) playlist.get(bookmarkIndex);
                tmp = currentPartNugget.partTitle + " - " + bookmark.title;
            }
        } catch (Exception e) {
        }
        return tmp;
    }

    /**
     * Asks the database for the part after currentPart and plays it from position 0. If there is
     * none or the lookup fails, it ends playback: it broadcasts MediaEnded, stops, detaches the
     * session's media-button receiver, clears the playback state and has the service clear its
     * media session.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        BookmarkNugget next = null;
        try {
            final PartNugget nextPart = dataStore.findNextPart(currentPart, false);
            if (nextPart != null && nextPart.partNumber > -1) {
                next = new BookmarkNugget();
                next.partId = nextPart.partNumber;
                next.position = 0f;
                next.mediaId = nextPart.startIndex;
            }
        } catch (Exception e) {
            // no next part: playback ends below
        }

        if (next != null) {
            playBookmark(next, true);
        } else {
            context.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MediaEnded"));
            stop();
            releaseAudioFocus();
            final MediaSessionController controller = notifier;
            final MediaSessionCompat sess = controller.mediaSession;
            if (sess != null) {
                ((MediaSession) sess.getMediaSession()).setMediaButtonReceiver(null);
                controller.updatePlaybackState(null);
            }
            service.clearMediaSession();
        }
    }

    /**
     * Runs after every seek, including the first one issued from onPrepared, so this is where a
     * loaded part becomes current. It clears preparing, takes currentPart from the bookmark,
     * caches the duration and restarts the position timer. Errors are only printed.
     */
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        final Context ctx = context;
        try {
            preparing = false;
            currentPart = currentBookmark.partId;
            duration = super.getDuration();

            ctx.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MediaPrepared"));

            // A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new one
            // created. This keeps only one MarkerTimerTask running.
            if (positionTimer != null) {
                positionTimer.cancel();
                positionTimer.purge();
            }
            positionTimer = new Timer();
            positionTimer.scheduleAtFixedRate(new MarkerTimerTask(0, this), 0, 5000);

            // The flag is cleared only after start, so a seek while already playing leaves it as
            // it is.
            if (!isPlaying() && resumeOnPrepare) {
                start();
                resumeOnPrepare = false;
            }

            ActivationStore.refreshStatus(ctx);
            ActivationStore.broadcastPlayerState(ctx, service.currentMediaId, currentPart, (float) ((float) getCurrentPosition() / (float) duration), isPlaying());
            notifier.updatePlaybackState(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeks to the bookmark once the file is prepared. mediaPlayer is this player, so the
     * overriding seekTo clamps negative targets to 0. A negative position counts back from the
     * end: -30000 on a 600000 ms part seeks to 570000. Other bookmarks that are not MediaMarker
     * move back by the autoRecapSeconds preference (default 3 s), so 120000 becomes 117000. After
     * the seek, service.markPlayed is called for the media.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (currentBookmark.position < 0) {
                mediaPlayer.seekTo((int) (super.getDuration() + currentBookmark.position));
            } else {
                final int recapTime;
                if (currentBookmark.type != BookmarkType.MediaMarker) {
                    AppUtils.initPreferences(context);
                    recapTime = AppUtils.preferences.getInt("autoRecapSeconds", 3) * 1000;
                } else {
                    recapTime = 0;
                }
                mediaPlayer.seekTo((int) (currentBookmark.position - recapTime));
            }
            service.markPlayed(currentMedia, true);
        } catch (Throwable e) {
        }
    }


    /**
     * Set when a focus loss halted active playback, so a later focus gain knows to restart. pause2
     * clears it when called while idle.
     */
    public boolean pausedByFocus = false;
    public AudioManager audioManager = null;

    /**
     * Deactivates the media session and abandons focus. Errors are swallowed because stop,
     * release2, onCompletion and focus loss may each call it during teardown.
     */
    @Override
    public void releaseAudioFocus() {
        try {
            final MediaSessionCompat sess = ((AudiobookPlayer) this).notifier.mediaSession;
            if (sess != null) {
                sess.setActive(false);
            }
            audioManager.abandonAudioFocus(this);
        } catch (Throwable e) {
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percentage) {
    }

    /**
     * Permanent loss stops playback, saving the position, or, if idle, only releases focus.
     * Transient loss, including ducking, pauses through pause2 without dropping the notification.
     * Gain calls start only when a focus loss had halted playback.
     */
    @Override
    public void onAudioFocusChange(int audioFocus) {
        switch (audioFocus) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedByFocus) {
                    pausedByFocus = false;
                    start();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pausedByFocus = isPlaying();
                if (pausedByFocus) {
                    stop();
                } else {
                    releaseAudioFocus();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausedByFocus = isPlaying();
                if (pausedByFocus) pause2(false);
                break;
        }
    }

    @Override
    public BookmarkNugget getLastBookmark() {
        return lastBookmark;
    }

    @Override
    public PartNugget getCurrentPart() {
        return currentPartNugget;
    }

    @Override
    public int getCurrentPartIndex() {
        return currentPart;
    }

    /**
     * Returns 0 while preparing or when the player cannot report a position, so callers never get
     * an exception here.
     */
    @Override
    public int getCurrentPosition() {
        int position = 0;
        try {
            if (!preparing) position = super.getCurrentPosition();
        } catch (Throwable e) {
        }

        return position;
    }

    /**
     * Cached in onSeekComplete, and 0 before any part has been loaded.
     */
    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * Writes the current spot as the media's Last bookmark, reusing its existing last bookmark
     * when found so it is overwritten rather than duplicated. It does nothing unless a part is
     * loaded, the player is playing and the duration is positive, so callers must save before
     * pausing or stopping. The record is marked unsynced and the service schedules an update, with
     * saveToServer passed along. Failures are ignored.
     */
    public void saveBookmarkPosition(boolean saveToServer) {
        final MediaDatabase ds = dataStore;

        if (currentPart <= -1 || !isPlaying() || duration <= 0) {
            return;
        }

        try {
            // currentPart came from a bookmark's partId, so it is looked up by id here.
            final PartNugget part = ds.findPartById(currentPart);
            BookmarkNugget n = ds.findLastBookmarkForMedia(part.startIndex);
            if (n == null) n = new BookmarkNugget();
            n.title = getNowPlayingTitle();
            n.created = new Date();
            n.partId = part.partNumber;
            n.partNumber = part.order;
            n.mediaId = part.startIndex;
            n.position = getCurrentPosition();
            n.type = BookmarkType.Last;
            n.synced = false;

            ds.saveBookmark(n);
            BookmarkHelper.onBookmarkSaved(ds, n);

            service.scheduleUpdate(null, 88734676, saveToServer);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true to mark the error handled, which stops MediaPlayer from also calling
     * onCompletion. A null timer is caught by the surrounding try.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        try {
            if (!player.isPlaying()) {
                positionTimer.cancel();
                positionTimer.purge();
            }
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * Maps buffering start and end to the MediaLoading and MediaPrepared broadcasts. Buffering
     * start also sets resumeOnPrepare, so the next completed seek starts playback. Every info code
     * is reported as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        final Context ctx = context;

        switch (what) {
            case MEDIA_INFO_BUFFERING_START: {
                ctx.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MediaLoading"));
                resumeOnPrepare = true;
                break;
            }
            case MEDIA_INFO_BUFFERING_END: {
                ctx.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.MediaPrepared"));
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public List getPlaylist() {
        return playlist;
    }

    @Override
    public int getPartIndex() {
        return partIndex;
    }

    /**
     * Returns the current bookmark's mediaId, not its bookmark id, or -1 before any bookmark has
     * been played.
     */
    @Override
    public int getBookmarkId() {
        return currentBookmark != null ? (int) currentBookmark.mediaId : -1;
    }

    // Index of the last chapter starting at or before the current position (plus half a second).
    @Override
    public int findBookmarkIndex() {
        // Returns -1 when the playlist is null or empty, or when its first entry starts later than
        // the position. In those cases the lookup below throws, which is logged under 1071 and
        // leaves lastBookmark unchanged. Example: entries at 0, 60000 and 120000 ms with a
        // position of 59600 give 60100, so index 1 is returned.
        int result = -1;

        try {
            final int position = getCurrentPosition() + 500;
            int i = 0;

            while (i < playlist.size() && ((BookmarkNugget) playlist.get(i)).position <= position) {
                result = i;
                i++;
            }

            lastBookmark = (BookmarkNugget) playlist.get(result);
        } catch (Exception e) {
            AppUtils.logError(1071, e);
        }

        return result;
    }

}
