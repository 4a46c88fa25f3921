package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import server.StubServerRule;
import unnamed.MediaDatabase;

/** Deleting a title removes it from the library database and deletes its files; a refused return says so. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMediaTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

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

        // a return the lender refuses (a loan it doesn't know: 404) shows the app's error and keeps the title
        RuntimeEnvironment.getApplication().getSharedPreferences("OMC", Context.MODE_PRIVATE).edit().putBoolean("autoDownload", false).commit();
        File odm = new File(folder.getParentFile(), "loan.odm");
        Files.write(odm.toPath(), ImportErrorsTest.get(ImportErrorsTest.BORROW + "3-4a6b-9c1d-000000000003.odm").replace("/return/", "/return/gone-").getBytes(StandardCharsets.UTF_8));
        service.importOdm("file://" + odm.getPath(), false);
        int loan = (Integer) db.listMediaIds().get(0);
        Activity_Bookshelf shelf = Robolectric.buildActivity(Activity_Bookshelf.class).setup().get();
        LibraryCatalogueTest.await(() -> shelf.bookshelfFragment.gridView.getAdapter() != null && shelf.bookshelfFragment.gridView.getAdapter().getCount() == 2);
        shelf.bookshelfFragment.gridView.getAdapter().getView(0, null, shelf.bookshelfFragment.gridView).findViewById(R.id.titleMenu).performClick();
        View returnButton = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.earlyReturnButton);
        assertEquals(View.VISIBLE, returnButton.getVisibility());
        returnButton.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Return this title to the library now?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LibraryCatalogueTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "Could not return the title.".equals(i.getStringExtra("message"))));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> i.getAction().endsWith(".OmcServiceMessage") && "Could not return the title.".equals(i.getStringExtra("message"))));
        assertNotNull(db.findMediaById(loan));
    }
}
