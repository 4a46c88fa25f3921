package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServerRule;
import unnamed.BookmarkType;
import unnamed.FragmentHolder;
import unnamed.MediaType;
import unnamed.UiHelper;

/** A collection title's details screen shows its description, and its contents tab lists its parts. */
@RunWith(RobolectricTestRunner.class)
public class TitleDetailsTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void detailsShowDescriptionAndContents() throws Exception {
        OmcService service = PhoneHost.start();
        service.importOdm("https://lendingportal.example/northwind/borrow/4d1c3e0a-0001-4a6b-9c1d-000000000001.odm", false);
        MediaNugget media = service.libraryDatabase.findMediaById((Integer) service.libraryDatabase.listMediaIds().get(0));
        FragmentHolder details = openDetails(media);
        LibraryCatalogueTest.await(() -> details.chapterListFragment.listView != null && details.chapterListFragment.listView.getAdapter() != null);
        assertEquals("Details - The Lantern Keeper", ((Activity_Holder) details.getActivity()).getSupportActionBar().getTitle().toString());
        TextView description = (TextView) ((android.view.ViewGroup) details.descriptionState.getView()).getChildAt(0);
        assertTrue(description.getText().toString(), description.getText().toString().startsWith("Every night the keeper climbed"));
        assertEquals(service.libraryDatabase.listPartsForMedia(media.sequence).size(), details.chapterListFragment.listView.getAdapter().getCount());
    }

    @Test
    public void eBookBookmarkRowsShowTheirPlaceInTheChapter() throws Exception {
        OmcService service = PhoneHost.start();
        int book = EpubReadingTest.importBook(service);
        for (float place : new float[] {0.25f, 0.5f}) {
            BookmarkNugget mark = new BookmarkNugget();
            mark.mediaId = book;
            mark.type = BookmarkType.User;
            mark.mediaType = MediaType.eBook;
            mark.partNumber = 1;
            mark.position = place;
            mark.title = "Chapter Two";
            mark.created = new Date();
            service.saveBookmark(mark, false, false);
        }
        FragmentHolder details = openDetails(service.loadMedia(book));
        LibraryCatalogueTest.await(() -> details.viewPager.getAdapter() != null);
        details.viewPager.setCurrentItem(2);
        LibraryCatalogueTest.await(() -> details.taskHolder.listView != null && details.taskHolder.listView.getChildCount() == 2);
        Set<String> places = new HashSet<>();
        for (int row = 0; row < 2; row++) {
            View shown = details.taskHolder.listView.getChildAt(row);
            assertEquals("Chapter Two", ((TextView) shown.findViewById(R.id.bookmarkName)).getText().toString());
            places.add(((TextView) shown.findViewById(R.id.bookmarkPosition)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("25%", "50%")), places);
    }

    /** The details screen as the player's "details" action opens it. */
    private static FragmentHolder openDetails(MediaNugget media) {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        UiHelper.showMediaDetails(player, media);
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class, shadowOf(player).getNextStartedActivity()).setup().get();
        return (FragmentHolder) holder.getSupportFragmentManager().getFragments().get(0);
    }
}
