/*
 * Wraps another playback period and confines it to a window from startUs to endUs, where an endUs
 * of Long.MIN_VALUE means no end. Most calls are forwarded to the inner period. The sample streams
 * handed out are GatedSampleStream wrappers around the inner period's streams. Positions at or
 * past endUs are reported as Long.MIN_VALUE, seek tolerances are clamped to the window, and
 * positions the inner period returns are checked to lie inside it. The wrapper registers itself as
 * the inner period's callback so that events reach the outer callback with the wrapper as source.
 */
package unnamed;

import java.util.ArrayList;

public final class ClippedMediaPeriod implements PlaybackPeriod, MediaPeriodCallback {
    /**
     * Wrappers handed to the caller, parallel to the streams array of the last selectTracks call;
     * a null slot marks a disabled track.
     */
    public GatedSampleStream[] clipSampleStreams;
    public MediaPeriodCallback callback;
    public long endUs;
    public final PlaybackPeriod mediaPeriod;
    /**
     * Position that the next readDiscontinuity reports; the sentinel -9223372036854775807L means
     * none is pending. The constructor sets it to 0, so the first selectTracks call sees a
     * discontinuity as pending.
     */
    public long pendingInitialDiscontinuityPositionUs;
    public long startUs;

    public final boolean hasPendingInitialDiscontinuity() {
        return this.pendingInitialDiscontinuityPositionUs != -9223372036854775807L;
    }

    public ClippedMediaPeriod(SourcePeriod mediaPeriod, long endUs) {
        this.mediaPeriod = mediaPeriod;
        this.clipSampleStreams = new GatedSampleStream[0];
        this.pendingInitialDiscontinuityPositionUs = 0;
        // While startUs stays 0, selectTracks always replaces the pending discontinuity with the
        // sentinel, because its condition requires a nonzero startUs.
        this.startUs = 0;
        this.endUs = endUs;
    }

    @Override
    public final void prepare(MediaPeriodCallback callback, long positionUs) {
        this.callback = callback;
        // The inner period is prepared with this wrapper as its callback, so onPrepared and
        // onContinueLoadingRequested can pass the wrapper on to the stored callback.
        this.mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public final TrackGroupList getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public final long selectTracks(TrackChoice[] selections, boolean[] mayRetainStreamFlags, SampleReader[] streams, boolean[] streamResetFlags, long positionUs) {
        // Unwrap the incoming streams. Slots filled earlier hold GatedSampleStreams, whose
        // upstream is the stream the inner period knows, and null slots stay null. Any other
        // non-null entry fails the cast.
        this.clipSampleStreams = new GatedSampleStream[streams.length];
        int i = 0;
        SampleReader[] mediaPeriodStreams = new SampleReader[streams.length];
        int i2 = 0;
        while (true) {
            SampleReader upstream = null;
            if (i2 >= streams.length) {
                break;
            }
            this.clipSampleStreams[i2] = (GatedSampleStream) streams[i2];
            if (this.clipSampleStreams[i2] != null) {
                upstream = this.clipSampleStreams[i2].upstream;
            }
            mediaPeriodStreams[i2] = upstream;
            i2++;
        }
        long enablePositionUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, mediaPeriodStreams, streamResetFlags, positionUs);
        // A pending discontinuity is kept only if one was pending, the selection starts exactly at
        // a nonzero startUs, and a selected format may hold non-sync samples; it is then reported
        // at enablePositionUs. Example: with startUs 5,000,000, positionUs 5,000,000 and a video
        // track selected, it becomes enablePositionUs.
        this.pendingInitialDiscontinuityPositionUs = hasPendingInitialDiscontinuity() && positionUs == this.startUs && this.startUs != 0 && selectsNonSyncSamples(selections) ? enablePositionUs : -9223372036854775807L;
        // The inner period must enable either at the requested position or inside the window.
        // Example: with startUs 0 and endUs 10,000,000, an enable position of 12,000,000 fails
        // unless it equals positionUs.
        StreamUtils.checkState(enablePositionUs == positionUs || (enablePositionUs >= this.startUs && (this.endUs == Long.MIN_VALUE || enablePositionUs <= this.endUs)));
        // Rewrap the streams. A slot the inner period left null becomes null. A slot whose
        // upstream changed gets a new gate, and an unchanged one keeps its gate. Each result is
        // written back into the caller's array.
        while (true) {
            if (i >= streams.length) {
                return enablePositionUs;
            }
            if (mediaPeriodStreams[i] == null) {
                this.clipSampleStreams[i] = null;
            } else if (this.clipSampleStreams[i] == null || this.clipSampleStreams[i].upstream != mediaPeriodStreams[i]) {
                this.clipSampleStreams[i] = new GatedSampleStream(this, mediaPeriodStreams[i]);
            }
            streams[i] = this.clipSampleStreams[i];
            i++;
        }
    }

    @Override
    public final void onPrepared(PlaybackPeriod ignored) {
        // Reports the wrapper, not the inner period, as the prepared period.
        this.callback.onPrepared(this);
    }

    @Override
    public final void onContinueLoadingRequested(ContinueLoadable ignored) {
        this.callback.onContinueLoadingRequested(this);
    }

    @Override
    public final long readDiscontinuity() {
        if (hasPendingInitialDiscontinuity()) {
            long initialDiscontinuityUs = this.pendingInitialDiscontinuityPositionUs;
            // The stored value is cleared before the recursive call, so the recursion reaches the
            // inner period instead of looping. A discontinuity from the inner period takes
            // precedence over the stored one.
            this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
            long pendingDiscontinuityUs = readDiscontinuity();
            return pendingDiscontinuityUs != -9223372036854775807L ? pendingDiscontinuityUs : initialDiscontinuityUs;
        }
        long discontinuityUs = this.mediaPeriod.readDiscontinuity();
        if (discontinuityUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        boolean z = true;
        // Discontinuities from the inner period must fall between startUs and endUs, with no upper
        // bound when endUs is Long.MIN_VALUE.
        StreamUtils.checkState(discontinuityUs >= this.startUs);
        if (!(this.endUs != Long.MIN_VALUE && discontinuityUs > this.endUs)) {
            z = false;
        }
        StreamUtils.checkState(!z);
        return discontinuityUs;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        // A buffered position at or past the end is reported as Long.MIN_VALUE, the same value the
        // inner period uses for its own end. Example: endUs 10,000,000 and inner 10,200,000 gives
        // Long.MIN_VALUE.
        if (this.endUs != Long.MIN_VALUE && bufferedPositionUs >= this.endUs) {
            return Long.MIN_VALUE;
        }
        return bufferedPositionUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        // Same end rule as getBufferedPositionUs.
        if (this.endUs != Long.MIN_VALUE && nextLoadPositionUs >= this.endUs) {
            return Long.MIN_VALUE;
        }
        return nextLoadPositionUs;
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        return this.mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public final boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public final void discardBuffer(boolean toKeyframe, long positionUs) {
        this.mediaPeriod.discardBuffer(toKeyframe, positionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        // A seek drops any pending initial discontinuity and resets the sentEos flag of each gate.
        this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
        GatedSampleStream[] gatedSampleStreamArr = this.clipSampleStreams;
        for (GatedSampleStream clipSampleStream : gatedSampleStreamArr) {
            if (clipSampleStream != null) {
                clipSampleStream.sentEos = false;
            }
        }
        long seekUs = this.mediaPeriod.seekToUs(positionUs);
        boolean z = true;
        // Same window check as in selectTracks, applied to the position the inner period actually
        // seeked to.
        if (!(seekUs == positionUs || (seekUs >= this.startUs && (this.endUs == Long.MIN_VALUE || seekUs <= this.endUs)))) {
            z = false;
        }
        StreamUtils.checkState(z);
        return seekUs;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekTolerance seekParameters) {
        // A seek exactly to startUs is returned as is, without asking the inner period.
        if (positionUs == this.startUs) {
            return this.startUs;
        }
        // Tolerances are bounded so the adjusted position stays in the window: before to
        // positionUs - startUs, after to endUs - positionUs, or unbounded with no end. Example:
        // startUs 0, endUs 10,000,000, positionUs 9,000,000 and tolerances of 2,000,000 each keep
        // before at 2,000,000 and cut after to 1,000,000.
        long toleranceBeforeUs = MediaUtil.constrainValue(seekParameters.toleranceBeforeUs, 0, positionUs - this.startUs);
        long toleranceAfterUs = this.endUs != Long.MIN_VALUE ? this.endUs - positionUs : Long.MAX_VALUE;
        long clampedAfterUs = MediaUtil.constrainValue(seekParameters.toleranceAfterUs, 0, toleranceAfterUs);
        // A new SeekTolerance is built only when bounding changed a value; otherwise the caller's
        // object is passed through.
        if (!(toleranceBeforeUs == seekParameters.toleranceBeforeUs && clampedAfterUs == seekParameters.toleranceAfterUs)) {
            seekParameters = new SeekTolerance(toleranceBeforeUs, clampedAfterUs);
        }
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    // True when a selected format may hold samples that are not all sync samples.
    private static boolean selectsNonSyncSamples(TrackChoice[] selections) {
        for (TrackChoice selection : selections) {
            if (selection != null) {
                TrackFormat format = selection.formats[selection.getSelectedIndex()];
                String sampleMimeType = format.sampleMimeType;
                ArrayList customTypes = CodecUtil.customTypes;
                if (sampleMimeType == null) {
                    return true;
                }
                // The listed audio types count as all-sync, and the loop moves on to the next
                // selection. A null or unlisted mime type, video included, returns true at once.
                switch (sampleMimeType) {
                    case "audio/eac3-joc":
                    case "audio/mpeg-L1":
                    case "audio/mpeg-L2":
                    case "audio/ac3":
                    case "audio/raw":
                    case "audio/eac3":
                    case "audio/flac":
                    case "audio/mpeg":
                    case "audio/g711-alaw":
                    case "audio/g711-mlaw":
                        continue;
                    // Here the codecs string decides. A missing codecs string or an object type
                    // that cannot be parsed returns true, as do object-type values 0 and 16; any
                    // other value continues.
                    case "audio/mp4a-latm": {
                        String codecs = format.codecs;
                        if (codecs == null) {
                            return true;
                        }
                        AudioObjectType objectType = CodecUtil.parseObjectType(codecs);
                        if (objectType == null) {
                            return true;
                        }
                        int typeValue = objectType.value();
                        if (typeValue != 0 && typeValue != 16) {
                            continue;
                        }
                        return true;
                    }
                    default:
                        return true;
                }
            }
        }
        return false;
    }
}
