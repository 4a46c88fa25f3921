package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * What a bottom sheet's insets listener (MediaDatabase's insets role) works for: the sheet's
 * behaviour, whether the gesture insets count, and posting to the main thread.
 */
public final class SheetInsetsHandler {
    public final Object behavior;
    public final boolean useGestureInsets;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SheetInsetsHandler(Object behavior, boolean useGestureInsets) {
        this.behavior = behavior;
        this.useGestureInsets = useGestureInsets;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
