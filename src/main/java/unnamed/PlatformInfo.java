package unnamed;

import android.os.Build;

/**
 * The platform the app runs on: its SDK level, and whether it is new enough (Android 10, API 29,
 * or later) for the modern platform helper.
 */
public final class PlatformInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final PlatformInfo current = new PlatformInfo(sdkInt >= 29);

    public final boolean modern;

    private PlatformInfo(boolean modern) {
        this.modern = modern;
    }
}
