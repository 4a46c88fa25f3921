/*
 * Runs one of three DRM key jobs on whatever thread executes it and reports the outcome through a
 * KeyCallback, as a value through set or as a Throwable through setException. The kind field picks
 * the job: 0 reads the remaining license and playback durations from the key status, and 1 fetches
 * the offline license key set id. Any other value reports the DrmSession's error and releases the
 * session and its manager when its state is 1.
 */
package unnamed;

import android.util.Pair;

import java.util.Map;

public final class SessionKeyTask implements Runnable {
    public final int kind;
    public final com.google.android.exoplayer2.drm.g session;
    public final KeyCallback callback;
    public final DrmSession mediaDrm;

    /**
     * This constructor always selects kind 2, which run handles in its default branch.
     */
    public SessionKeyTask(final com.google.android.exoplayer2.drm.g session, final DrmSession mediaDrm, final KeyCallback callback) {
        this.kind = 2;
        this.session = session;
        this.mediaDrm = mediaDrm;
        this.callback = callback;

    }

    /**
     * Kind 0 picks the duration job and kind 1 the key-set job; any other value falls through to
     * the default branch.
     */
    public SessionKeyTask(final com.google.android.exoplayer2.drm.g session, final KeyCallback callback, final DrmSession mediaDrm, final int kind) {
        this.kind = kind;
        this.session = session;
        this.callback = callback;
        this.mediaDrm = mediaDrm;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final KeyCallback callback = this.callback;
                final DrmSession mediaDrm = this.mediaDrm;
                final EventDispatcher eventDispatcher = this.session.e;
                try {
                    final Map keyStatus = mediaDrm.queryKeyStatus();
                    final Pair durations;
                    if (keyStatus == null) {
                        durations = null;
                    } else {
                        // -9223372036854775807L marks an unset duration
                        Long licenseDuration;
                        // Each duration is resolved independently: a status value of "3600" parses
                        // to 3600, while a missing key or text such as "abc" leaves the sentinel,
                        // so one bad entry does not affect the other.
                        try {
                            final String s;
                            if ((s = (String) keyStatus.get("LicenseDurationRemaining")) != null) {
                                licenseDuration = Long.parseLong(s);
                            } else {
                                licenseDuration = -9223372036854775807L;
                            }
                        } catch (NumberFormatException ignore) {
                            licenseDuration = -9223372036854775807L;
                        }
                        Long playbackDuration;
                        try {
                            final String s;
                            if ((s = (String) keyStatus.get("PlaybackDurationRemaining")) != null) {
                                playbackDuration = Long.parseLong(s);
                            } else {
                                playbackDuration = -9223372036854775807L;
                            }
                        } catch (NumberFormatException ignore) {
                            playbackDuration = -9223372036854775807L;
                        }
                        durations = new Pair(licenseDuration, playbackDuration);
                    }
                    // When the key status was null, durations is null and getClass throws
                    // NullPointerException, which the catch passes to setException rather than
                    // handing null to set.
                    durations.getClass();
                    callback.set(durations);
                } catch (Throwable error) {
                    callback.setException(error);
                } finally {
                    // The finally releases the DrmSession with the session's dispatcher on both
                    // outcomes, after the callback has been told.
                    mediaDrm.release(eventDispatcher);
                }
                break;
            }
            case 1: {
                final KeyCallback callback = this.callback;
                final DrmSession mediaDrm = this.mediaDrm;
                final EventDispatcher eventDispatcher = this.session.e;
                try {
                    // Same shape as kind 0: the key set id goes to set, any throwable goes to
                    // setException, and the finally releases the DrmSession.
                    callback.set(mediaDrm.getOfflineLicenseKeySetId());
                } catch (Throwable error) {
                    callback.setException(error);
                } finally {
                    mediaDrm.release(eventDispatcher);
                }
                break;
            }
            default: {
                final DrmSession mediaDrm = this.mediaDrm;
                final KeyCallback callback = this.callback;
                final com.google.android.exoplayer2.drm.g session = this.session;
                final com.google.android.exoplayer2.drm.DefaultDrmSessionManager sessionManager = session.b;
                final EventDispatcher eventDispatcher = session.e;
                try {
                    // The error is read before anything is released; the DrmSession and the
                    // manager are released only when getState returns 1, otherwise both stay held
                    // and only the error is reported.
                    final ErrorCodeException error = mediaDrm.getError();
                    if (mediaDrm.getState() == 1) {
                        mediaDrm.release(eventDispatcher);
                        sessionManager.release();
                    }
                    callback.set(error);
                } catch (Throwable failure) {
                    // On any failure both are released regardless of state, after the callback has
                    // been given the exception.
                    callback.setException(failure);
                    mediaDrm.release(eventDispatcher);
                    sessionManager.release();
                }
                break;
            }
        }
    }

}
