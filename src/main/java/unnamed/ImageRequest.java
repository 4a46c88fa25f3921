package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * One picture to load, made by ImageLoader.load: get() decodes it on the calling thread; into()
 * decodes it on the loader's threads and shows it on the main thread. With fit() it is decoded
 * for the size of the view it goes into.
 */
public final class ImageRequest {
    public final ImageLoader loader;
    public final ImageRequestData data;
    public boolean fit;

    public ImageRequest(ImageLoader loader, ImageRequestData data) {
        this.loader = loader;
        this.data = data;
    }

    public ImageRequest fit() {
        this.fit = true;
        return this;
    }

    /** The same as fit(), under the name the file lists call. */
    public ImageRequest prepare() {
        return fit();
    }

    /** The same as fit(), under the name the bookshelf calls. */
    public ImageRequest start() {
        return fit();
    }

    /** Decodes the picture now (not on the main thread), sampled down to the target size if one is set. */
    public Bitmap get() throws IOException {
        data.validate();
        byte[] bytes;
        if (data.file != null) {
            bytes = Files.readAllBytes(data.file.toPath());
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(data.url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                bytes = in.readAllBytes();
            } finally {
                connection.disconnect();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (data.targetWidth > 0 && data.targetHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= data.targetWidth
                && options.outHeight / (options.inSampleSize * 2) >= data.targetHeight) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + (data.file != null ? data.file : data.url));
        }
        if (data.cropEnabled && data.targetWidth > 0 && data.targetHeight > 0) {
            // The largest part of the target's shape, placed by the gravity, scaled to the target.
            float scale = Math.max(data.targetWidth / (float) bitmap.getWidth(), data.targetHeight / (float) bitmap.getHeight());
            int w = Math.round(data.targetWidth / scale), h = Math.round(data.targetHeight / scale);
            int horizontal = data.gravity & Gravity.HORIZONTAL_GRAVITY_MASK, vertical = data.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? bitmap.getWidth() - w : (bitmap.getWidth() - w) / 2;
            int y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? bitmap.getHeight() - h : (bitmap.getHeight() - h) / 2;
            bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, x, y, w, h), data.targetWidth, data.targetHeight, true);
        }
        return bitmap;
    }

    /** Shows the picture in the view once it is loaded; the callback, if any, hears how it ended. */
    public void into(ImageView view, ImageLoaderCallback callback) {
        if (fit) {
            data.targetWidth = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
            data.targetHeight = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        }
        // A recycled row's view shows only the picture it was last asked for.
        loader.targets.put(view, this);
        loader.submit(this, bitmap -> {
            if (loader.targets.get(view) == this) {
                loader.targets.remove(view);
                view.setImageBitmap(bitmap);
            }
        }, callback);
    }

    /** Hands the loaded picture to the screen's logo callback. */
    public void into(LogoCallback target) {
        loader.submit(this, target::onLogoLoaded, null);
    }
}
