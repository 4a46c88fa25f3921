package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.ArrayList;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServerRule;

/** An open MP3 audiobook's ODM from the lending host becomes a title whose parts are queued for download. */
@RunWith(RobolectricTestRunner.class)
public class ImportOdmTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void importedOdmQueuesItsParts() throws Exception {
        OmcService service = PhoneHost.start();
        service.importOdm("https://lendingportal.example/northwind/borrow/4d1c3e0a-0001-4a6b-9c1d-000000000001.odm", false);
        ArrayList ids = service.libraryDatabase.listMediaIds();
        assertEquals(1, ids.size());
        MediaNugget media = service.libraryDatabase.findMediaById((Integer) ids.get(0));
        assertEquals("The Lantern Keeper", media.title);
        ArrayList parts = service.libraryDatabase.listPartsForMedia(media.sequence);
        assertFalse(parts.isEmpty());
        for (Object o : parts) {
            PartNugget part = (PartNugget) o;
            assertTrue(part.partFileName, part.partFileName.startsWith("https://lendingportal.example/content/"));
            // state 4: in the download queue with no file on disk yet
            assertEquals(4, part.codec);
        }
        // an open EPUB borrowed by link from a library the phone doesn't know: authorised, named after its site, opens
        service.importEpub("https://lendingportal.example/northwind/borrow/4d1c3e0a-0002-4a6b-9c1d-000000000002.epub", false);
        ids = service.libraryDatabase.listMediaIds();
        assertEquals(2, ids.size());
        MediaNugget book = service.libraryDatabase.findMediaById((Integer) (ids.get(0).equals(media.sequence) ? ids.get(1) : ids.get(0)));
        assertEquals("Notes on Tides", book.title);
        assertTrue(book.isAuthorized(service));
        assertEquals("lendingportal.example", service.libraryDatabase.findSourceById(book.priority).name);
        assertTrue(service.loadEpubItem(book.sequence, null, null, 0).content.contains("pulled by the moon"));
    }
}
