package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Loads pictures (covers, logos) from an address or a file on its own threads, keeps the recent
 * ones in memory, and delivers them on the main thread. getInstance() is the shared loader; the
 * bookshelf makes its own on the image dispatcher's threads.
 */
public final class ImageLoader {
    public static final Handler defaultConfig = new Handler(Looper.getMainLooper());
    private static ImageLoader instance;

    public final Context context;
    public final Executor executor;
    public final ImageLoaderCallback listener;
    public final Map<ImageView, ImageRequest> targets = new WeakHashMap<>();
    public final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(16 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** The bookshelf's loader: jobs run on the dispatcher's pool; the listener hears of failures. */
    public ImageLoader(Context context, NetworkMonitor dispatcher, Object cache, ImageLoaderCallback listener, Object stats) {
        this(context, dispatcher.service, listener);
    }

    private ImageLoader(Context context, Executor executor, ImageLoaderCallback listener) {
        this.context = context;
        this.executor = executor;
        this.listener = listener;
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(OmcApplication.instance, Executors.newFixedThreadPool(3), null);
        }
        return instance;
    }

    public static ImageLoader get() {
        return getInstance();
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, new ImageRequestData(url, null));
    }

    public ImageRequest load(File file) {
        return new ImageRequest(this, new ImageRequestData(null, file));
    }

    public ImageRequest loadUrl(String url) {
        return load(url);
    }

    public ImageRequest loadFile(File file) {
        return load(file);
    }

    /** Loads on the executor (or from memory) and hands the picture to show on the main thread. */
    void submit(ImageRequest request, Consumer<Bitmap> show, ImageLoaderCallback callback) {
        String key = (request.data.file != null ? request.data.file.getPath() : request.data.url)
                + "@" + request.data.targetWidth + "x" + request.data.targetHeight;
        executor.execute(new Job(() -> {
            Bitmap bitmap = memory.get(key);
            try {
                if (bitmap == null) {
                    memory.put(key, bitmap = request.get());
                }
                Bitmap loaded = bitmap;
                defaultConfig.post(() -> {
                    show.accept(loaded);
                    if (callback != null) callback.onImageLoaded();
                });
            } catch (Exception e) {
                defaultConfig.post(() -> {
                    if (callback != null) callback.onImageLoadFailed(e);
                    if (listener != null) listener.onImageLoadFailed(e);
                });
            }
        }));
    }

    /** A load job; jobs are equal in rank, which the dispatcher's priority queue needs to hold them. */
    static final class Job implements Runnable, Comparable<Job> {
        final Runnable work;

        Job(Runnable work) {
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }

        @Override
        public int compareTo(Job other) {
            return 0;
        }
    }
}
