package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.Choreographer;

/**
 * Samples the display's vsync time on its own thread: sampledVsyncTimeNs holds the time of the
 * latest vsync, or -9223372036854775807L before the first.
 */
public final class VsyncSampler implements Choreographer.FrameCallback {
    public static final VsyncSampler instance = new VsyncSampler();

    public volatile long sampledVsyncTimeNs = -9223372036854775807L;
    public Choreographer choreographer;

    private VsyncSampler() {
        HandlerThread thread = new HandlerThread("ExoPlayer:FrameReleaseChoreographer");
        thread.start();
        new Handler(thread.getLooper()).post(() -> {
            choreographer = Choreographer.getInstance();
            choreographer.postFrameCallback(this);
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        sampledVsyncTimeNs = frameTimeNanos;
        choreographer.postFrameCallbackDelayed(this, 500);
    }
}
