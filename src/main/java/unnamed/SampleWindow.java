package unnamed;

import java.util.Arrays;

/**
 * Tracks frame timestamps against the duration between the first two. A frame whose duration is
 * within 1 ms of it matches; outlierFlags marks, for the last 15 frames, the ones that did not.
 * The window is synced after more than 15 frames with no outlier among the last 15.
 */
public final class SampleWindow {
    public long firstTimestampNs;
    public long lastTimestampNs;
    public long frameDurationNs;
    public long frameCount;
    public long matchingFrameCount;
    public long matchingDurationNs;
    public int outlierCount;
    public final boolean[] outlierFlags = new boolean[15];

    public void reset() {
        frameCount = 0;
        matchingFrameCount = 0;
        matchingDurationNs = 0;
        outlierCount = 0;
        Arrays.fill(outlierFlags, false);
    }

    public boolean isSynced() {
        return frameCount > 15 && outlierCount == 0;
    }

    public void addFrame(long timestampNs) {
        if (frameCount == 0) {
            firstTimestampNs = timestampNs;
        } else if (frameCount == 1) {
            frameDurationNs = timestampNs - firstTimestampNs;
            matchingDurationNs = frameDurationNs;
            matchingFrameCount = 1;
        } else {
            long durationNs = timestampNs - lastTimestampNs;
            int index = (int) (frameCount % 15);
            if (Math.abs(durationNs - frameDurationNs) <= 1000000) {
                matchingFrameCount++;
                matchingDurationNs += durationNs;
                if (outlierFlags[index]) {
                    outlierFlags[index] = false;
                    outlierCount--;
                }
            } else if (!outlierFlags[index]) {
                outlierFlags[index] = true;
                outlierCount++;
            }
        }
        frameCount++;
        lastTimestampNs = timestampNs;
    }
}
