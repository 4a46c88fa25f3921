package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loader: d gives the shared loader, f starts a request for an image URL. Decoded images
 * are kept in a memory cache of one eighth of the heap, keyed by URL.
 */
public final class wt1 {
    public static volatile wt1 singleton;

    public final LruCache<String, Bitmap> cache;
    public final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public wt1() {
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static wt1 d() {
        if (singleton == null) {
            synchronized (wt1.class) {
                if (singleton == null) {
                    singleton = new wt1();
                }
            }
        }
        return singleton;
    }

    /** A request for the image at url. */
    public u32 f(String url) {
        return new u32(this, url);
    }
}
