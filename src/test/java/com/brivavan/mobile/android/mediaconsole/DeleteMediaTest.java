package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.MediaDatabase;

/** J14: deleting a title removes it from the library database and deletes its files. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMediaTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void deleteMediaRemovesTheTitleAndItsFiles() throws Exception {
        OmcService service = PhoneHost.start();
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "title1");
        assertTrue(folder.mkdirs());
        File cover = new File(folder, "cover.jpg");
        File part = new File(folder, "part1.mp3");
        assertTrue(cover.createNewFile() && part.createNewFile());

        MediaDatabase db = service.libraryDatabase;
        db.openWritableDatabase();
        ContentValues media = new ContentValues();
        media.put("odmId", "odm1");
        media.put("title", "Title 1");
        media.put("contentType", "Audiobook");
        media.put("mediaPath", folder.getPath() + "/");
        media.put("imageFileName", "cover.jpg");
        int mediaId = (int) ((SQLiteDatabase) db.database).insert("media", "title", media);
        ContentValues row = new ContentValues();
        row.put("mediaId", mediaId);
        row.put("number", 1);
        row.put("fullPath", part.getPath());
        ((SQLiteDatabase) db.database).insert("part", "name", row);

        service.deleteMedia(mediaId, false);
        ShadowLooper.idleMainLooper();

        assertNull(db.findMediaById(mediaId));
        assertFalse(part.exists());
        assertFalse(cover.exists());
        assertFalse(folder.exists());
    }
}
