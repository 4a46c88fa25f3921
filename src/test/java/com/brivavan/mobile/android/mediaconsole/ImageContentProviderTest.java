package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;

/** A cover file named in the URI comes back as a 500x500 PNG; a title without a cover gets an empty stream. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageContentProviderTest {
    @After
    public void end() {
        PhoneHost.end();
    }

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
        // A title without a cover (no such file: a device decodes no image from it): the reader gets an
        // empty stream: of its pipe only the reader's end is open.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        int open = openPipeEnds();
        InputStream none = app.getContentResolver().openInputStream(new MediaNugget().buildUri());
        assertEquals(-1, none.read());
        assertEquals(open + 1, openPipeEnds());
    }

    /** The process's open files that are ends of Robolectric's pipes (its pipe is a file). */
    static int openPipeEnds() throws Exception {
        int n = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            n += fd.getCanonicalPath().contains("ShadowParcelFileDescriptor") ? 1 : 0;
        }
        return n;
    }
}
