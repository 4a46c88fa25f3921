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
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The drawer's History destination lists the deleted titles that the history keeps. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void historyListsDeletedTitlesOnly() {
        OmcService service = PhoneHost.start();
        MediaDatabase db = service.libraryDatabase;
        db.openWritableDatabase();
        int gone = 0;
        for (String title : new String[] {"Gone", "Kept"}) {
            ContentValues media = new ContentValues();
            media.put("odmId", title);
            media.put("title", title);
            media.put("contentType", "eBook");
            media.put("publisher", "");
            media.put("mediaPath", "/nowhere/");
            int id = (int) ((SQLiteDatabase) db.database).insert("media", "title", media);
            gone = gone == 0 ? id : gone;
        }
        service.deleteMedia(gone, true);
        Context app = RuntimeEnvironment.getApplication();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.History)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(holder.currentFragment instanceof ReceiverTask);
        ListView list = holder.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        android.view.View row = adapter.getView(0, null, list);
        assertEquals("Gone", ((TextView) row.findViewById(R.id.title)).getText().toString());
        String deleted = ((TextView) row.findViewById(R.id.deleted)).getText().toString();
        assertTrue(deleted, deleted.matches(app.getString(R.string.media_history_deleted) + " .*\\d{4}.*"));
    }
}
