package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J16: the drawer's Files destination lists the titles of the library database. */
@RunWith(RobolectricTestRunner.class)
public class FilesScreenTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void filesListsTheLibraryTitles() {
        MediaDatabase db = PhoneHost.start().libraryDatabase;
        db.openWritableDatabase();
        for (String title : new String[] {"Beta", "Alpha"}) {
            ContentValues media = new ContentValues();
            media.put("odmId", title);
            media.put("title", title);
            media.put("contentType", "eBook");
            ((SQLiteDatabase) db.database).insert("media", "title", media);
        }
        Context app = RuntimeEnvironment.getApplication();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.Files)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(holder.currentFragment instanceof MediaCollectionFragment);
        ListView list = holder.findViewById(R.id.fileManagerList);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.partTitleDetailsTitle);
            assertEquals(i == 0 ? "Alpha" : "Beta", title.getText().toString());
        }
    }
}
