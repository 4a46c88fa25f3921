package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;
import unnamed.LibrarySearchFragment;
import unnamed.MediaAdapter;
import unnamed.ScreenType;

/**
 * The library finder screen opens with its search button at full height. A search on it lists the libraries the
 * finder feed returns for the term; a ticked library stays added when searched again, a search with no match says so,
 * and the managed list removes a library.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFinderTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void searchListsTheMatchingLibraries() throws Exception {
        OmcService service = PhoneHost.start();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Holder.class)
                        .putExtra("navType", ScreenType.values()[10])).setup().get();
        ShadowLooper.idleMainLooper();
        LibrarySearchFragment finder = (LibrarySearchFragment) holder.getSupportFragmentManager().getFragments().get(0);
        // Opened, before the search field is laid out, the search button keeps its own height: that of the browse button.
        int browseHeight = finder.rootView.findViewById(R.id.libraryBrowseBtn).getHeight();
        assertTrue(browseHeight > 0);
        assertEquals(browseHeight, finder.rootView.findViewById(R.id.librarySearchBtn).getHeight());
        search(finder, "hill");
        assertNotNull(finder.feedList.getAdapter());
        StringBuilder titles = new StringBuilder();
        for (Object entry : finder.feed.entries) titles.append(((FeedNugget) entry).title).append('|');
        assertTrue(titles.toString(), titles.indexOf("Northwind Hill Branch") >= 0);
        assertFalse(titles.toString(), titles.indexOf("Harbour") >= 0);

        // Ticked, the library is added; searched again it shows ticked, and a row reused for another library
        // (as the list does on scrolling) leaves it added.
        ListView list = finder.feedList;
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.selector)).performClick();
        assertTrue(service.libraryDatabase.isSourceDisplayed("northwind"));
        search(finder, "library");
        MediaAdapter rows = (MediaAdapter) list.getAdapter();
        View northwind = rows.getView(1, null, list);
        assertTrue(((CheckBox) northwind.findViewById(R.id.selector)).isChecked());
        assertEquals("Lakeside Public Library", ((FeedNugget) rows.getItem(4)).title);
        assertFalse(((CheckBox) rows.getView(4, northwind, list).findViewById(R.id.selector)).isChecked());
        assertTrue(service.libraryDatabase.isSourceDisplayed("northwind"));

        search(finder, "nowhere");
        assertEquals(holder.getString(R.string.sourcefinder_empty_feed),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The managed libraries list the added one; its delete button asks, and yes removes it.
        Activity_Holder manager = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Holder.class)
                        .putExtra("navType", ScreenType.ManageLibraries)).setup().get();
        ShadowLooper.idleMainLooper();
        ListView managed = manager.findViewById(R.id.listview);
        assertEquals(1, managed.getAdapter().getCount());
        managed.getAdapter().getView(0, null, managed).findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(service.libraryDatabase.isSourceDisplayed("northwind"));
        assertEquals(View.GONE, managed.getVisibility());
    }

    private static void search(LibrarySearchFragment finder, String term) throws InterruptedException {
        Object shown = finder.feedList.getAdapter();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) finder.rootView.findViewById(R.id.librarySearchText)).setText(term);
        finder.rootView.findViewById(R.id.librarySearchBtn).performClick();
        for (int i = 0; i < 200 && finder.feedList.getAdapter() == shown && ShadowAlertDialog.getLatestAlertDialog() == dialog; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
