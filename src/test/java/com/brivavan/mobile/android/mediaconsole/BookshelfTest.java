package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.StubServerRule;
import unnamed.MediaType;

/** The bookshelf grid shows the titles in the library database, filtered by kind; a streaming video's tile opens the video player; its daily check drops leftover folders. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void gridShowsTheLibraryTitles() throws Exception {
        // Storage chosen in the settings (the other external storage): the first run's own choice (saving to the SD
        // card off) would move the storage folder at the import's storage check, after the test has filled it.
        RuntimeEnvironment.getApplication().getSharedPreferences("OMC", Context.MODE_PRIVATE).edit().putInt("storageSetting", 1).commit();
        OmcService service = PhoneHost.start();
        Media media = new Media();
        media.identifier = "odm-7";
        media.title = "Harbour Lights";
        media.kind = MediaType.Audiobook;
        media.createdAt = new Date();
        // its folder in the storage folder stays; a leftover folder with no title goes at the daily check
        File kept = new File(service.storageRoot, "harbour");
        File leftover = new File(service.storageRoot, "leftover");
        assertTrue(kept.mkdirs() && leftover.mkdirs() && new File(leftover, "part1.mp3").createNewFile());
        media.folder = kept.getPath() + "/";
        service.libraryDatabase.saveMedia(media);
        service.importOdm("https://lendingportal.example/northwind/borrow/4d1c3e0a-0004-4a6b-9c1d-000000000004.odm", false);
        Media book = new Media();
        book.identifier = "epub-8";
        book.title = "Tide Tables";
        book.kind = MediaType.eBook;
        book.createdAt = new Date(0);
        service.libraryDatabase.saveMedia(book);

        Activity_Bookshelf shelf = Robolectric.buildActivity(Activity_Bookshelf.class).setup().get();
        ListAdapter grid = null;
        // The loader and the grid's filter run on worker threads; wait for their result, at most 5 s.
        for (int i = 0; i < 100 && (grid == null || grid.getCount() < 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            grid = shelf.bookshelfFragment.gridView.getAdapter();
        }
        int video = 0, audiobook = 0;
        for (int i = 0; i < grid.getCount(); i++) {
            if (!(grid.getItem(i) instanceof MediaNugget)) continue; // a library's header row
            MediaType kind = ((MediaNugget) grid.getItem(i)).kind;
            if (kind == MediaType.VideoStreaming) video = i;
            if (kind == MediaType.Audiobook) audiobook = i;
        }
        TextView title = grid.getView(audiobook, null, shelf.bookshelfFragment.gridView).findViewById(R.id.title);
        assertEquals("Harbour Lights", title.getText().toString());
        shelf.bookshelfFragment.gridView.performItemClick(null, video, video);
        assertEquals(Activity_VideoPlayer.class.getName(), shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());
        for (int i = 0; i < 100 && leftover.exists(); i++) Thread.sleep(50);
        assertFalse(leftover.exists());
        assertTrue(kept.exists());

        // the filter spinner lists all titles and the kinds on the shelf; choosing one filters the grid
        Spinner filter = shelf.toolbar.findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, filter.getVisibility());
        SpinnerAdapter kinds = filter.getAdapter();
        assertEquals(4, kinds.getCount());
        assertEquals("All titles", ((TextView) kinds.getView(0, null, filter)).getText().toString());
        assertEquals("eBooks", ((TextView) kinds.getView(2, null, filter)).getText().toString());
        filter.setSelection(2);
        LibraryCatalogueTest.await(() -> titles(shelf).size() == 1);
        assertEquals(Arrays.asList("Tide Tables"), titles(shelf));
    }

    private static List<String> titles(Activity_Bookshelf shelf) {
        ListAdapter grid = shelf.bookshelfFragment.gridView.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItem(i) instanceof MediaNugget) titles.add(((MediaNugget) grid.getItem(i)).title);
        }
        return titles;
    }
}
