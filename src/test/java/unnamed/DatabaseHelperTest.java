package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    private static String recentDate(SQLiteDatabase db, String acquired, String played) {
        ContentValues v = new ContentValues();
        v.put("title", "t");
        v.put("acquiredDate", acquired);
        v.put("lastPlayedDate", played);
        long id = db.insertOrThrow("media", null, v);
        try (Cursor c = db.rawQuery("SELECT recentDate FROM view_media WHERE mediaId = ?", new String[] {Long.toString(id)})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void mediaSchemaViewTakesTheLaterDate() {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "omcDB", null, 120, 0).getWritableDatabase();
        assertEquals("2024-01-01", recentDate(db, "2024-01-01", null));
        assertEquals("2024-03-01", recentDate(db, "2024-01-01", "2024-03-01"));
        assertEquals("2024-05-01", recentDate(db, "2024-05-01", "2024-03-01"));
        assertNull(recentDate(db, "2024-05-01", "2024-05-01"));
        db.close();
    }

    @Test
    public void aFailingUpgradeStepLeavesTheOldVersion() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = app.openOrCreateDatabase("omcDB", 0, null);
        old.execSQL("CREATE TABLE media(mediaId INTEGER PRIMARY KEY)");
        old.setVersion(106);
        old.close();
        // The 107 step alters a rights table this file lacks.
        assertThrows(RuntimeException.class, () -> new DatabaseHelper(app, "omcDB", null, 120, 0).getWritableDatabase());
        SQLiteDatabase reopened = app.openOrCreateDatabase("omcDB", 0, null);
        assertEquals(106, reopened.getVersion());
        reopened.close();
    }
}
