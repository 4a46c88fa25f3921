package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.TextView;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.MediaType;

/** J4: the bookshelf grid shows the titles in the library database. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void gridShowsTheLibraryTitles() throws InterruptedException {
        OmcService service = PhoneHost.start();
        Media media = new Media();
        media.identifier = "odm-7";
        media.title = "Harbour Lights";
        media.kind = MediaType.Audiobook;
        media.createdAt = new Date();
        service.libraryDatabase.saveMedia(media);

        Activity_Bookshelf shelf = Robolectric.buildActivity(Activity_Bookshelf.class).setup().get();
        ListAdapter grid = null;
        // The loader and the grid's filter run on worker threads; wait for their result, at most 5 s.
        for (int i = 0; i < 100 && (grid == null || grid.getCount() < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            grid = shelf.bookshelfFragment.gridView.getAdapter();
        }
        TextView title = grid.getView(0, null, shelf.bookshelfFragment.gridView).findViewById(R.id.title);
        assertEquals("Harbour Lights", title.getText().toString());
    }
}
