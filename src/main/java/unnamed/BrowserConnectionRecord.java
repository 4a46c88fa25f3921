/*
 * Records one media browser client connected to a MediaBrowserServiceCompat: its package, pid and
 * uid, its root hints and a subscriptions map that starts empty. When the client's binder dies,
 * binderDied posts a DispatchRunnable carrying this record to the main looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media.MediaBrowserServiceCompat;

import java.util.HashMap;

public final class BrowserConnectionRecord implements IBinder.DeathRecipient {

    public final String packageName;
    public final int pid;
    public final TaggedDelegate rootHints;
    public final MediaBrowserServiceCompat service;
    public final HashMap subscriptions;
    public final int uid;

    public EventQueue callbacks;

    /**
     * A null package throws NullPointerException and an empty one throws IllegalArgumentException,
     * so every constructed record has a non-empty package name.
     */
    public BrowserConnectionRecord(MediaBrowserServiceCompat service, String pkg, int uid, int pid, TaggedDelegate rootHints) {
        this.service = service;
        this.subscriptions = new HashMap<>();
        this.packageName = pkg;
        this.uid = uid;
        this.pid = pid;
        if (pkg == null) {
            throw new NullPointerException("package shouldn't be null");
        } else if (!TextUtils.isEmpty(pkg)) {
            if (Build.VERSION.SDK_INT >= 28) {
                new androidx.media.MediaSessionManager.RemoteUserInfo(pkg, pid, uid);
            }
            this.rootHints = rootHints;
        } else {
            throw new IllegalArgumentException("packageName should be nonempty");
        }
    }

    /**
     * Handles the client's death on the main thread, where the service's handler runs.
     */
    @Override
    public void binderDied() {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(3, this));
    }
}
