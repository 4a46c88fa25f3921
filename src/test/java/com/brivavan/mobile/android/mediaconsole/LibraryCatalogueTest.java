package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;
import unnamed.AccountOAuthApi;
import unnamed.LibraryItemViewHolder;
import unnamed.LibraryViewHolder;

/** A library's catalogue lists its collections with their titles' covers, a search lists the library's matching titles, and tapping one shows its details. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCatalogueTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The patron's OpenID sign-in: the page's code, exchanged and kept by the app's own calls. */
    static void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://auth.account.example/account/connect/authorize?response_type=code"
                + "&redirect_uri=od://auth-callback&user=Ann").openConnection();
        c.setInstanceFollowRedirects(false);
        String code = Uri.parse(c.getHeaderField("Location")).getQueryParameter("code");
        OmcApplication.instance.saveAccessToken(AccountOAuthApi.fetchAccessToken(RuntimeEnvironment.getApplication(), code, false));
    }

    @Test
    public void searchListsMatchingTitlesAndOpensDetails() throws Exception {
        PhoneHost.start();
        signIn();
        SourceNugget source = new SourceNugget();
        source.nameId = "northwind";
        source.name = "Northwind";
        Activity_Library library = Robolectric.buildActivity(Activity_Library.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Library.class).putExtra("source", source)).setup().get();
        // browse: the library's page lists a collection per kind of title it lends, each loaded on its own
        await(() -> Activity_Library.collections != null && Arrays.stream(Activity_Library.collections).allMatch(c -> c.title != null));
        assertEquals(3, library.recyclerView.getAdapter().getItemCount());
        assertEquals("Audiobooks", Activity_Library.collections[0].title);
        // a collection's row shows each title's cover, loaded from its address (a 60x90 picture), not the placeholder
        library.recyclerView.measure(0, 0);
        library.recyclerView.layout(0, 0, 1080, 1920);
        RecyclerView shelf = ((LibraryViewHolder) library.recyclerView.findViewHolderForAdapterPosition(0)).recyclerView;
        shelf.measure(0, 0);
        shelf.layout(0, 0, 1080, 600);
        ImageView cover = ((LibraryItemViewHolder) shelf.findViewHolderForAdapterPosition(0)).coverView;
        await(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 60);
        assertEquals(60, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        assertEquals(90, ((BitmapDrawable) cover.getDrawable()).getBitmap().getHeight());
        // the search view hands its query to the searchable activity
        library.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra("query", "lantern"));
        Intent search = shadowOf(library).getNextStartedActivity();
        Activity_Library_SearchResult results = Robolectric.buildActivity(Activity_Library_SearchResult.class, search).setup().get();
        Fragment_SearchResult fragment = results.searchFragment;
        await(() -> fragment.searchResult != null);
        RecyclerView list = fragment.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.noResultsView.getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        LibraryItemViewHolder row = (LibraryItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("The Lantern Keeper", row.titleView.getText().toString());
        row.itemView.performClick();
        Intent open = shadowOf(results).getNextStartedActivity();
        Activity_Library_TitleDetails details = Robolectric.buildActivity(Activity_Library_TitleDetails.class, open).setup().get();
        Fragment_LibraryTitleDetails shown = (Fragment_LibraryTitleDetails) details.getSupportFragmentManager().findFragmentById(R.id.titleDetails);
        await(() -> shown.pages != null);
        MediaItem item = shown.mediaItem;
        assertEquals("The Lantern Keeper", item.title);
        assertEquals("The Lantern Keeper", shown.titleView.getText().toString());
        assertEquals("by Mara Quill", shown.creatorView.getText().toString());
        assertEquals("Borrow", shown.borrowButton.getText().toString());
        assertEquals(3, shown.pages.size());
        // a search with no match says so
        Fragment_SearchResult none = Robolectric.buildActivity(Activity_Library_SearchResult.class,
                new Intent(search).putExtra("query", "zzzz")).setup().get().searchFragment;
        await(() -> none.searchResult != null);
        assertEquals(View.VISIBLE, none.noResultsView.getVisibility());
    }
}
