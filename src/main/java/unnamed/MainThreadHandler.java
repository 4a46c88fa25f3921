package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler bound to the main thread's looper, for work that the image loader's background
 * threads hand back to the UI thread.
 */
public class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
