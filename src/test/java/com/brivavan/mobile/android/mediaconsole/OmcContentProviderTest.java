package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The provider serves an item of the open EPUB to the reader's WebView. */
@RunWith(RobolectricTestRunner.class)
public class OmcContentProviderTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void servesAnItemOfTheOpenBook() throws Exception {
        OmcService service = PhoneHost.start();
        int id = EpubReadingTest.importBook(service);
        assertEquals(2, service.getEpubSpineCount(id));
        Uri uri = Uri.parse("content://com.brivavan.mobile.android.mediaconsole.ocp/c2.xhtml");
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.getType(uri);
        ShadowLooper.idleMainLooper();
        assertEquals("application/xhtml+xml", resolver.getType(uri));
        InputStream in = resolver.openInputStream(uri);
        // Robolectric's pipe is a file: the provider's copy thread must end before it is read.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof unnamed.TransferThread) {
                t.join();
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        assertTrue(out.toString("UTF-8").contains("Second chapter"));
    }
}
