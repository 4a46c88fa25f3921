package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.IOException;

/**
 * Loads an image file into a bitmap on the calling thread: with(context).load(file), optionally
 * resize(width, height) with centerCrop() to fill that size, then get().
 */
public final class BitmapLoader {

    public File file;
    public int targetWidth;
    public int targetHeight;
    public boolean centerCrop;

    private BitmapLoader() {
    }

    public static BitmapLoader with(Context context) {
        return new BitmapLoader();
    }

    public BitmapLoader load(File file) {
        this.file = file;
        return this;
    }

    public BitmapLoader resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    public BitmapLoader centerCrop() {
        this.centerCrop = true;
        return this;
    }

    /** Decodes the file; throws IOException when it cannot be decoded. */
    public Bitmap get() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (targetWidth > 0 && targetHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= targetWidth
                    && options.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        if (targetWidth <= 0 || targetHeight <= 0) {
            return bitmap;
        }
        Rect source = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (centerCrop) {
            // Keep the middle part that has the target's aspect ratio.
            float scale = Math.max(targetWidth / (float) bitmap.getWidth(), targetHeight / (float) bitmap.getHeight());
            int width = Math.round(targetWidth / scale);
            int height = Math.round(targetHeight / scale);
            int left = (bitmap.getWidth() - width) / 2;
            int top = (bitmap.getHeight() - height) / 2;
            source.set(left, top, left + width, top + height);
        }
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, source, new Rect(0, 0, targetWidth, targetHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
