package unnamed;

import android.os.Looper;

/** Checks run before a blocking network call: it must not run on the main thread. */
public final class Preflight {
    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Network calls must not run on the main thread");
        }
    }
}
