package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import unnamed.ActivationStore;
import unnamed.BookmarkType;
import unnamed.FragmentHolder;

/**
 * An imported EPUB gives its spine chapters and its NCX nav points; the reader pages into the next chapter,
 * keeps bookmarks, reopens where it was left, opens contents entries and links, and hands a selected word to a lookup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EpubReadingTest.LaidOutWebView.class)
public class EpubReadingTest {
    /** A page laid out in columns scrolls across its columns (Robolectric's web view has no content to scroll). */
    @Implements(WebView.class)
    public static class LaidOutWebView extends ShadowWebView {
        @Implementation
        protected int computeHorizontalScrollRange() {
            return 1;
        }
    }

    @After
    public void end() {
        // The reader leaves with its process (its static handler goes with it).
        if (open != null) open.pause().stop().destroy();
        PhoneHost.end();
    }

    static File writeEpub(File dir) throws Exception {
        File f = new File(dir, "tale.epub");
        ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
        String[][] entries = {
            {"mimetype", "application/epub+zip"},
            {"META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>"},
            {"OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Tale</dc:title><dc:language>en</dc:language><dc:identifier id=\"id\">t1</dc:identifier></metadata>"
                + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/><item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"c2\" href=\"c2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>"},
            {"OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head/><docTitle><text>Tale</text></docTitle><navMap>"
                + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>One</text></navLabel><content src=\"c1.xhtml\"/></navPoint>"
                + "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>Two</text></navLabel><content src=\"c2.xhtml\"/>"
                + "<navPoint id=\"n3\" playOrder=\"3\"><navLabel><text>Deep</text></navLabel><content src=\"c2.xhtml#deep\"/></navPoint></navPoint></navMap></ncx>"},
            {"OEBPS/c1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>First chapter</p></body></html>"},
            {"OEBPS/c2.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>Second chapter</p><p id=\"deep\">Deep</p></body></html>"},
        };
        for (String[] e : entries) {
            z.putNextEntry(new ZipEntry(e[0]));
            z.write(e[1].getBytes("UTF-8"));
            z.closeEntry();
        }
        z.close();
        return f;
    }

    /** Imports the book through the service and returns its media id. */
    static int importBook(OmcService service) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File epub = writeEpub(dir);
        service.importEpub("file://" + epub.getAbsolutePath(), false);
        ArrayList ids = service.libraryDatabase.listMediaIds();
        assertEquals(1, ids.size());
        return ((Number) ids.get(0)).intValue();
    }

    ActivityController<Activity_EpubReader> open;

    /** Opens the reader the way the app starts it; its page is laid out three pages wide, as the page's script reports. */
    Activity_EpubReader open(Intent intent) throws Exception {
        if (open != null) open.pause().stop().destroy();
        Activity_EpubReader reader = (open = Robolectric.buildActivity(Activity_EpubReader.class, intent).setup()).get();
        LibraryCatalogueTest.await(() -> reader.pager != null);
        layOut(reader.pager);
        return reader;
    }

    static void layOut(EpubPager pager) throws Exception {
        shadowOf(pager.webView).getWebChromeClient().onJsAlert(pager.webView, "", "OMCbottom:" + 2 * pager.pageWidth, new JsResult(r -> { }));
        LibraryCatalogueTest.await(() -> pager.trackballEnabled);
    }

    static void press(Activity_EpubReader reader) {
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper();
    }

    /** The next page within the chapter, once the page turn has settled and the next chapter is prefetched. */
    static void pageForward(Activity_EpubReader reader) throws Exception {
        press(reader);
        LibraryCatalogueTest.await(() -> reader.pager.trackballEnabled && reader.nextItem != null);
    }

    @Test
    public void importedBookGivesChaptersAndToc() throws Exception {
        OmcService service = PhoneHost.start();
        int id = importBook(service);
        assertEquals(2, service.getEpubSpineCount(id));
        assertTrue(service.loadEpubItem(id, null, null, 1).content.contains("Second chapter"));
        ArrayList toc = service.getEpubToc(id);
        assertEquals(3, toc.size());
        assertEquals("One", ((NavPoint) toc.get(0)).label);

        // A text-processing app is offered for a selected word.
        ResolveInfo lookup = new ResolveInfo();
        lookup.activityInfo = new ActivityInfo();
        lookup.activityInfo.packageName = "org.example.lookup";
        lookup.activityInfo.name = "org.example.lookup.Define";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), lookup);

        // Opened from the bookshelf at its start, the reader pages through chapter 1 into the prefetched chapter 2.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ActivationStore.openMedia(launcher, service.loadMedia(id), service);
        Activity_EpubReader reader = open(shadowOf(launcher).getNextStartedActivity());
        assertEquals(1, reader.pager.getCurrentPage());
        pageForward(reader);
        shadowOf(reader).clickMenuItem(R.id.menu_add_bookmark);
        BookmarkNugget mark = service.libraryDatabase.findLastBookmark(id, BookmarkType.User);
        assertEquals(0, mark.partNumber.intValue());
        assertEquals(1 / 3f, mark.position, 0.001);
        pageForward(reader);
        press(reader);
        assertEquals(1, reader.spineIndex);
        assertTrue(reader.pager.currentItem.content.contains("Second chapter"));
        layOut(reader.pager);
        pageForward(reader);
        LibraryCatalogueTest.await(() -> service.loadBookmark(id).partNumber == 1 && service.loadBookmark(id).position > 0);
        assertEquals(1 / 3f, service.loadBookmark(id).position, 0.001);

        // Reopened, the book opens where it was left.
        ActivationStore.openMedia(launcher, service.loadMedia(id), service);
        reader = open(shadowOf(launcher).getNextStartedActivity());
        assertEquals(1, reader.spineIndex);
        assertEquals(2, reader.pager.getCurrentPage());

        // The nested contents entry opens chapter 2 at its anchor.
        shadowOf(reader).clickMenuItem(R.id.menu_toc);
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        ListView contents = ((FragmentHolder) holder.getSupportFragmentManager().getFragments().get(0)).chapterListFragment.listView;
        LibraryCatalogueTest.await(() -> contents != null && contents.getAdapter() != null);
        contents.performItemClick(null, 2, 2);
        reader = open(shadowOf(holder).getNextStartedActivity());
        assertEquals(1, reader.spineIndex);
        assertEquals("Two", reader.pager.bookmarkText);
        assertTrue(shadowOf(reader.pager.webView).getLastLoadedUrl().contains("getElementById(\"deep\")"));
        EpubPager pager = reader.pager;
        shadowOf(pager.webView).getWebChromeClient().onJsAlert(pager.webView, "", String.valueOf(2 * pager.pageWidth), new JsResult(r -> { }));
        assertEquals(3, pager.getCurrentPage());

        // A link in the page opens its chapter.
        shadowOf(pager.webView).getWebViewClient().shouldOverrideUrlLoading(pager.webView, pager.baseUrl + "c1.xhtml");
        assertEquals("c1.xhtml", ((NavPoint) shadowOf(reader).getNextStartedActivity().getParcelableExtra("navPoint")).contentSrc);

        // The selection menu calls the page's script, whose callback hands the word to the lookup.
        assertTrue(shadowOf(pager.webView).getLastLoadDataWithBaseURL().data.contains("function omcTrimSelectionToLength("));
        pager.onMenuItemClick(new RoboMenuItem(2));
        assertTrue(shadowOf(pager.webView).getLastLoadedUrl().contains("omcTrimSelectionToLength(0, 2, 200)"));
        ((EpubPager) shadowOf(pager.webView).getJavascriptInterface("APP")).receiveSelectedText("brine", 2, 0);
        assertEquals("brine", shadowOf(reader).getNextStartedActivity().getStringExtra(Intent.EXTRA_PROCESS_TEXT));
    }
}
