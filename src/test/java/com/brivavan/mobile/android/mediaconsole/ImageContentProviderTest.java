package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J26: a cover file named in the URI comes back as a 500x500 PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageContentProviderTest {
    @Test
    public void servesTheNamedImageScaled() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File cover = new File(app.getCacheDir(), "my cover.png");
        Bitmap small = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        FileOutputStream fos = new FileOutputStream(cover);
        small.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        Uri uri = Uri.parse("content://" + app.getString(R.string.content_provider) + "/" + Uri.encode(cover.getAbsolutePath()));
        InputStream in = app.getContentResolver().openInputStream(uri);
        // Robolectric's pipe is a file: the provider's copy thread must end before it is read.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof unnamed.StreamCopyThread) {
                t.join();
            }
        }
        Bitmap served = BitmapFactory.decodeStream(in);
        assertEquals(500, served.getWidth());
        assertEquals(500, served.getHeight());
        assertEquals(Color.RED, served.getPixel(250, 250));
    }
}
