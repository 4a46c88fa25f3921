package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;
import unnamed.LibrarySearchFragment;
import unnamed.ScreenType;

/** J11: a search on the library finder screen lists the libraries the finder feed returns for the term. */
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
        PhoneHost.start();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Holder.class)
                        .putExtra("navType", ScreenType.values()[10])).setup().get();
        ShadowLooper.idleMainLooper();
        LibrarySearchFragment finder = (LibrarySearchFragment) holder.getSupportFragmentManager().getFragments().get(0);
        ((EditText) finder.rootView.findViewById(R.id.librarySearchText)).setText("hill");
        finder.rootView.findViewById(R.id.librarySearchBtn).performClick();
        for (int i = 0; i < 200 && finder.feedList.getAdapter() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(finder.feedList.getAdapter());
        StringBuilder titles = new StringBuilder();
        for (Object entry : finder.feed.entries) titles.append(((FeedNugget) entry).title).append('|');
        assertTrue(titles.toString(), titles.indexOf("Northwind Hill Branch") >= 0);
        assertFalse(titles.toString(), titles.indexOf("Harbour") >= 0);
    }
}
