package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image request of {@link wt1}: f turns the fade-in off, e loads the image into a view.
 */
public final class u32 {
    public final wt1 loader;
    public final String url;
    public boolean fade = true;

    public u32(wt1 loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /** Shows the image at once instead of fading it in. */
    public u32 f() {
        fade = false;
        return this;
    }

    /**
     * Loads the image into target, from the memory cache or else over HTTP on a worker thread.
     * The view keeps its drawable when the load fails. Either way the callback's fragment, which
     * holds back its screen's enter transition until the image is there, then lets it start.
     */
    public void e(final ImageView target, final ObjectAdapter callback) {
        target.setTag(url);
        Bitmap cached = loader.cache.get(url);
        if (cached != null) {
            target.setImageBitmap(cached);
            done(callback);
            return;
        }
        loader.executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                if (bitmap != null) {
                    loader.cache.put(url, bitmap);
                }
            } catch (Exception e) {
                android.util.Log.w("u32", "Image load failed: " + url, e);
            }
            final Bitmap result = bitmap;
            loader.mainHandler.post(() -> {
                // A view reused for another URL meanwhile keeps the newer image.
                if (result != null && url.equals(target.getTag())) {
                    target.setImageBitmap(result);
                    if (fade) {
                        target.setAlpha(0f);
                        target.animate().alpha(1f).setDuration(200).start();
                    }
                }
                done(callback);
            });
        });
    }

    public static void done(ObjectAdapter callback) {
        if (callback != null && callback.value instanceof Fragment) {
            Activity activity = ((Fragment) callback.value).getActivity();
            if (activity != null) {
                activity.startPostponedEnterTransition();
            }
        }
    }
}
