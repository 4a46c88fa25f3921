package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Media browsing by other apps (Android Auto) through OmcMediaBrowserService. */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowsingTest {
    @After
    public void end() {
        PhoneHost.end();
    }


    @Test
    public void ownAppIsAdmittedAnUnknownCallerRefusedAndTheRootListsTheAudiobooks() throws Exception {
        OmcService phone = PhoneHost.start();
        OmcMediaBrowserService browser = Robolectric.buildService(OmcMediaBrowserService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ROOT", browser.onGetRoot("com.brivavan.mobile.android.mediaconsole", Process.myUid(), null).getRootId());
        assertNull(browser.onGetRoot("com.example.unknown", 12345, null));

        phone.libraryDatabase.listMediaIds();
        SQLiteDatabase db = (SQLiteDatabase) phone.libraryDatabase.database;
        long audiobook = addMedia(db, "Audio Title", "Audiobook", true);
        addMedia(db, "Book Title", "eBook", true);
        addMedia(db, "Not Downloaded", "Audiobook", false);

        ArrayList<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        browser.addRootItems(items);
        assertEquals(1, items.size());
        assertEquals(String.valueOf(audiobook), items.get(0).getMediaId());
        assertEquals("Audio Title", items.get(0).getDescription().getTitle().toString());
    }

    private static long addMedia(SQLiteDatabase db, String title, String type, boolean downloaded) throws Exception {
        ContentValues media = new ContentValues();
        media.put("odmId", title);
        media.put("title", title);
        media.put("contentType", type);
        long id = db.insert("media", null, media);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".mp3");
        if (downloaded) {
            file.createNewFile();
        }
        ContentValues part = new ContentValues();
        part.put("mediaId", id);
        part.put("number", 1);
        part.put("fullPath", file.getPath());
        db.insert("part", null, part);
        return id;
    }
}
