/*
 * Smooths video frame release times and keeps the output Surface's frame-rate hint in step with
 * the measured content rate. adjustReleaseTime predicts a release time from an anchor and the
 * averaged frame duration, then snaps it to the nearest display vsync when a vsync sample and
 * period are known; it records the frame count and result it produced. The following onNextFrame
 * turns those into the anchor, feeds the timestamp to the timing windows and, from API 30, pushes
 * any rate change to the surface.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Surface;
import android.view.WindowManager;
import com.google.android.exoplayer2.util.Util;

public final class VideoFrameReleaseHelper {
    public final DisplayHelper displayHelper;
    public final VsyncSampler vsyncSampler;
    public final FrameTimingState timingState;
    public boolean started;
    public Surface surface;
    public float playbackSpeed;
    public float defaultFrameRate;
    public float frameRate;
    public float surfaceFrameRate;
    public int changeFrameRateStrategy;
    public long displayPeriodNs;
    public long offsetNs;
    public long lastFrameCount;
    public long frameCount;
    public long anchorFrameCount;
    public long lastAdjustedReleaseTime;
    public long anchorReleaseTime;

    public VideoFrameReleaseHelper(Context context) {
        FrameTimingState state = new FrameTimingState();
        state.currentWindow = new SampleWindow();
        state.candidateWindow = new SampleWindow();
        // -9223372036854775807L serves throughout as the unset marker for times and periods.
        state.lastTimestampNs = -9223372036854775807L;
        this.timingState = state;

        DisplayHelper someDisplayHelper = null;
        if (context != null) {
            Context appContext = context.getApplicationContext();
            DisplayManager displayManager = null;
            if (Util.SDK_INT >= 17) {
                displayManager = (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
            }
            if (displayManager != null) {
                someDisplayHelper = new DisplayManagerHelper(displayManager);
            } else {
                WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    someDisplayHelper = new AdapterCallback(windowManager);
                }
            }
        }
        this.displayHelper = someDisplayHelper;
        // A vsync sampler is used only when a display helper was found; without one, release times
        // are never snapped.
        this.vsyncSampler = this.displayHelper != null ? VsyncSampler.instance : null;
        this.displayPeriodNs = -9223372036854775807L;
        this.offsetNs = -9223372036854775807L;
        this.defaultFrameRate = -1.0f;
        this.playbackSpeed = 1.0f;
        this.changeFrameRateStrategy = 0;
    }

    public final long adjustReleaseTime(long releaseTime) {
        long adjustedReleaseTime = releaseTime;

        // Prediction needs an anchor and a synced window; frame duration is matching duration over
        // matching frame count. Example: anchor 1,000,000,000 ns, three frames on at 33,333,333 ns
        // and speed 1 gives 1,099,999,999 ns.
        if (this.anchorFrameCount != -1 && this.timingState.currentWindow.isSynced()) {
            FrameTimingState state = this.timingState;
            long frameDurationNs;
            if (state.currentWindow.isSynced()) {
                SampleWindow window = state.currentWindow;
                frameDurationNs = window.matchingFrameCount == 0L ? 0L : window.matchingDurationNs / window.matchingFrameCount;
            } else {
                frameDurationNs = -9223372036854775807L;
            }
            adjustedReleaseTime = this.anchorReleaseTime + (long) ((this.frameCount - this.anchorFrameCount) * frameDurationNs / this.playbackSpeed);

            // A prediction more than 20 ms off the requested time is dropped and the counters
            // reset, so later frames build a fresh anchor.
            if (Math.abs(releaseTime - adjustedReleaseTime) > 20000000L) {
                adjustedReleaseTime = releaseTime;
                this.frameCount = 0L;
                this.anchorFrameCount = -1L;
                this.lastFrameCount = -1L;
            }
        }

        // onNextFrame reads these two values to set the next anchor.
        this.lastFrameCount = this.frameCount;
        this.lastAdjustedReleaseTime = adjustedReleaseTime;

        if (this.vsyncSampler == null || this.displayPeriodNs == -9223372036854775807L) {
            return adjustedReleaseTime;
        }

        long sampledVsyncTime = this.vsyncSampler.sampledVsyncTimeNs;
        if (sampledVsyncTime == -9223372036854775807L) {
            return adjustedReleaseTime;
        }

        // Integer division truncates toward zero, so the snapped point may lie on either side; the
        // branches bracket the time between two vsyncs and keep the nearer, ties going lower.
        // Example: vsync 0, period 16,666,667, time 40,000,000 give 33,333,334 and 50,000,001,
        // distances 6,666,666 and 10,000,001, so 33,333,334 minus offsetNs.
        long snappedTime = sampledVsyncTime + ((adjustedReleaseTime - sampledVsyncTime) / this.displayPeriodNs) * this.displayPeriodNs;

        long lowerBoundSnappedTime;
        long upperBoundSnappedTime;

        if (adjustedReleaseTime <= snappedTime) {
            lowerBoundSnappedTime = snappedTime - this.displayPeriodNs;
            upperBoundSnappedTime = snappedTime;
        } else {
            lowerBoundSnappedTime = snappedTime;
            upperBoundSnappedTime = snappedTime + this.displayPeriodNs;
        }

        long distanceToUpper = upperBoundSnappedTime - adjustedReleaseTime;
        long distanceToLower = adjustedReleaseTime - lowerBoundSnappedTime;

        long finalSnappedTime = distanceToUpper < distanceToLower ? upperBoundSnappedTime : lowerBoundSnappedTime;
        return finalSnappedTime - this.offsetNs;
    }

    public final void clearSurfaceFrameRate() {
        // Acts only when a nonzero rate was last set, so repeated calls make no surface call; an
        // Integer.MIN_VALUE strategy blocks surface calls here and in setSurfaceFrameRate.
        if (Util.SDK_INT >= 30 && this.surface != null && this.changeFrameRateStrategy != Integer.MIN_VALUE && this.surfaceFrameRate != 0.0f) {
            this.surfaceFrameRate = 0.0f;
            SurfaceApi30.setFrameRate(this.surface, 0.0f);
        }
    }

    public final void onNextFrame(long timestampUs) {
        // Anchors prediction on the frame count and release time recorded by the last
        // adjustReleaseTime call.
        if (this.lastFrameCount != -1) {
            this.anchorFrameCount = this.lastFrameCount;
            this.anchorReleaseTime = this.lastAdjustedReleaseTime;
        }
        this.frameCount++;

        // Timestamps arrive in microseconds; 33,333 becomes 33,333,000 ns.
        long timestampNs = timestampUs * 1000;

        FrameTimingState state = this.timingState;
        state.currentWindow.addFrame(timestampNs);

        // While the current window is unsynced, a candidate window is built from the previous and
        // current timestamps; it restarts from the previous timestamp when inactive or when the
        // flag at its latest frame's slot, (frameCount - 1) % 15, is set.
        if (!state.currentWindow.isSynced()) {
            if (state.lastTimestampNs != -9223372036854775807L) {
                if (state.candidateActive) {
                    SampleWindow previousWindow = state.candidateWindow;
                    boolean hasPreviousSamples = true;
                    if (previousWindow.frameCount == 0) {
                        hasPreviousSamples = false;
                    }

                    boolean isSamplePresent = false;
                    if (hasPreviousSamples) {
                        int sampleIndex = (int)((previousWindow.frameCount - 1) % 15L);
                        isSamplePresent = previousWindow.outlierFlags[sampleIndex];
                    }

                    if (isSamplePresent) {
                        state.candidateWindow.reset();
                        state.candidateWindow.addFrame(state.lastTimestampNs);
                    }
                } else {
                    state.candidateWindow.reset();
                    state.candidateWindow.addFrame(state.lastTimestampNs);
                }
                state.candidateActive = true;
                state.candidateWindow.addFrame(timestampNs);
            }
        } else {
            state.candidateActive = false;
        }

        // A candidate that syncs first replaces the current window, and the old current window is
        // reused as the next candidate.
        if (state.candidateActive && state.candidateWindow.isSynced()) {
            SampleWindow temp = state.currentWindow;
            state.currentWindow = state.candidateWindow;
            state.candidateWindow = temp;
            state.candidateActive = false;
        }

        state.lastTimestampNs = timestampNs;
        // framesWithoutSync counts consecutive unsynced frames; updateSurfaceFrameRate waits for
        // 30 before dropping to an unknown rate.
        if (!state.currentWindow.isSynced()) {
            state.framesWithoutSync++;
        } else {
            state.framesWithoutSync = 0;
        }

        updateSurfaceFrameRate();
    }

    public final void updateSurfaceFrameRate() {
        if (Util.SDK_INT >= 30 && this.surface != null) {
            FrameTimingState state = this.timingState;
            float candidateFrameRate;
            if (state.currentWindow.isSynced()) {
                if (state.currentWindow.isSynced()) {
                    SampleWindow window = state.currentWindow;
                    // The rate is 1e9 over the average frame duration in ns; 41,666,666 ns gives
                    // about 24.0 fps. Unsynced windows fall back to defaultFrameRate.
                    candidateFrameRate = (float) (1E09 / (window.matchingFrameCount != 0L ? window.matchingDurationNs / window.matchingFrameCount : 0L));
                } else {
                    candidateFrameRate = -1.0f;
                }
            } else {
                candidateFrameRate = this.defaultFrameRate;
            }
            if (candidateFrameRate == this.frameRate) {
                return;
            }

            if (candidateFrameRate == -1.0f || this.frameRate == -1.0f) {
                if (candidateFrameRate == -1.0f && this.timingState.framesWithoutSync < 30) {
                    return;
                }
                this.frameRate = candidateFrameRate;
                setSurfaceFrameRate(false);
                return;
            }

            float threshold;
            if (this.timingState.currentWindow.isSynced()) {
                long accumulatedTime = this.timingState.currentWindow.isSynced() ? this.timingState.currentWindow.matchingDurationNs : -9223372036854775807L;
                // After 5 s of matching frames a change of 0.02 fps is applied, before that it
                // takes 1.0; 30.0 to 29.97 passes only the first.
                if (accumulatedTime >= 5000000000L) {
                    threshold = 0.02f;
                } else {
                    threshold = 1.0f;
                }
            } else {
                threshold = 1.0f;
            }

            if (Math.abs(candidateFrameRate - this.frameRate) >= threshold) {
                this.frameRate = candidateFrameRate;
                setSurfaceFrameRate(false);
            }
        }
    }

    public final void setSurfaceFrameRate(boolean force) {
        if (Util.SDK_INT >= 30) {
            Surface currentSurface = this.surface;
            if (currentSurface != null && this.changeFrameRateStrategy != Integer.MIN_VALUE) {
                // Target is frameRate times playbackSpeed, e.g. 24 at speed 2 gives 48, or 0 when
                // not started or the rate is unknown; force resends even an unchanged value.
                float targetFrameRate = 0.0f;
                if (this.started && this.frameRate != -1.0f) {
                    targetFrameRate = this.frameRate * this.playbackSpeed;
                }
                if (force || this.surfaceFrameRate != targetFrameRate) {
                    this.surfaceFrameRate = targetFrameRate;
                    SurfaceApi30.setFrameRate(currentSurface, targetFrameRate);
                }
            }
        }
    }
}
