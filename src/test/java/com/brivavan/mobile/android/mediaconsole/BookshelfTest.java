package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.TextView;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import java.util.Date;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import server.StubServerRule;
import unnamed.MediaType;

/** J4: the bookshelf grid shows the titles in the library database; a streaming video's tile opens the video player. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void gridShowsTheLibraryTitles() throws InterruptedException {
        OmcService service = PhoneHost.start();
        Media media = new Media();
        media.identifier = "odm-7";
        media.title = "Harbour Lights";
        media.kind = MediaType.Audiobook;
        media.createdAt = new Date();
        service.libraryDatabase.saveMedia(media);
        service.importOdm("https://lendingportal.example/northwind/borrow/4d1c3e0a-0004-4a6b-9c1d-000000000004.odm", false);

        Activity_Bookshelf shelf = Robolectric.buildActivity(Activity_Bookshelf.class).setup().get();
        ListAdapter grid = null;
        // The loader and the grid's filter run on worker threads; wait for their result, at most 5 s.
        for (int i = 0; i < 100 && (grid == null || grid.getCount() < 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            grid = shelf.bookshelfFragment.gridView.getAdapter();
        }
        int video = ((MediaNugget) grid.getItem(0)).kind == MediaType.VideoStreaming ? 0 : 1;
        TextView title = grid.getView(1 - video, null, shelf.bookshelfFragment.gridView).findViewById(R.id.title);
        assertEquals("Harbour Lights", title.getText().toString());
        shelf.bookshelfFragment.gridView.performItemClick(null, video, video);
        assertEquals(Activity_VideoPlayer.class.getName(), shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());
    }
}
