package unnamed;

import android.util.Log;
import android.view.Surface;

/**
 * Tells an API 30+ surface the frame rate of its content; 0 clears it.
 */
public final class SurfaceApi30 {
    public static void setFrameRate(Surface surface, float frameRate) {
        int compatibility = frameRate == 0.0f ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
        try {
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            Log.e("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }
}
