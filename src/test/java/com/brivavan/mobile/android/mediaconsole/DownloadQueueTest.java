package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;
import unnamed.MediaDatabase;
import unnamed.MediaImportHelper;

/**
 * A licensed audiobook's queued part is downloaded by the queue's dispatcher thread, which sends the title's
 * License and ClientID (the lending host refuses the part without them), into the title's folder with the host's
 * bytes, and the part becomes downloaded (state 2) in the library database.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void queuedPartIsDownloaded() throws Exception {
        OmcService service = PhoneHost.start();
        service.importOdm("https://lendingportal.example/northwind/borrow/4d1c3e0a-0003-4a6b-9c1d-000000000003.odm", false);
        MediaDatabase db = service.libraryDatabase;
        int mediaId = (Integer) db.listMediaIds().get(0);
        PartNugget part = (PartNugget) db.listPartsForMedia(mediaId).get(0);
        // The dispatcher thread downloads; its start and completion reports run on the main looper.
        for (long end = System.currentTimeMillis() + 20000; part.codec != 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            part = db.findPartById(part.partNumber);
        }
        assertEquals(2, part.codec);

        String license = db.getLicense(mediaId);
        HttpURLConnection c = (HttpURLConnection) new URL(part.partFileName).openConnection();
        c.setRequestProperty("License", license);
        c.setRequestProperty("ClientID", MediaImportHelper.extractXmlTag(license, "ClientID"));
        try (InputStream in = c.getInputStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(part.partHash)));
        }
    }
}
