package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The drawer's Files destination lists the titles of the library database. */
@RunWith(RobolectricTestRunner.class)
public class FilesScreenTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void filesListsTheLibraryTitles() throws Exception {
        MediaDatabase db = PhoneHost.start().libraryDatabase;
        db.openWritableDatabase();
        Context app = RuntimeEnvironment.getApplication();
        // Each title's cover: a 40x20 picture, loaded at the row's size.
        try (FileOutputStream png = new FileOutputStream(new File(app.getCacheDir(), "cover.png"))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        for (String title : new String[] {"Beta", "Alpha"}) {
            ContentValues media = new ContentValues();
            media.put("odmId", title);
            media.put("title", title);
            media.put("contentType", "eBook");
            media.put("mediaPath", app.getCacheDir().getPath() + "/");
            media.put("thumbnailFileName", "cover.png");
            ((SQLiteDatabase) db.database).insert("media", "title", media);
        }
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.Files)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(holder.currentFragment instanceof MediaCollectionFragment);
        ListView list = holder.findViewById(R.id.fileManagerList);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(R.id.partTitleDetailsTitle);
            assertEquals(i == 0 ? "Alpha" : "Beta", title.getText().toString());
            ImageView cover = row.findViewById(R.id.partTitleDetailsThumbnail);
            // The cover loads off the main thread; wait for it, at most 5 s.
            for (int t = 0; t < 100 && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() != 40; t++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(40, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        }
    }
}
