package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;
import unnamed.ActivationStore;
import unnamed.AppUtils;
import unnamed.ScreenType;

/** A library's website opens in the app's web view, and tapping a borrow link there lands the loan in the collection; an auth link opened in the app loads its page there. */
@RunWith(RobolectricTestRunner.class)
public class LibraryWebsiteTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    /** A tap on a link, as the web view hands it to its client. */
    static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void borrowLinkLandsTheLoanInTheCollection() throws Exception {
        OmcService service = PhoneHost.start();
        Activity_Holder home = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Holder.class).putExtra("navType", ScreenType.values()[10])).setup().get();
        SourceNugget source = new SourceNugget();
        source.nameId = "northwind";
        source.name = "Northwind Library System";
        source.websiteUrl = "https://lendingportal.example/northwind/";
        ActivationStore.openSource(home, source, service);
        Intent[] started = new Intent[1];
        LibraryCatalogueTest.await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        ActivityController<Activity_Webview> browser = Robolectric.buildActivity(Activity_Webview.class, started[0]).setup();
        Fragment_Webview page = browser.get().webFragment;
        LibraryCatalogueTest.await(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        assertEquals(source.websiteUrl, shadowOf(page.webView).getLastLoadedUrl());
        // the page the web view shows, and its first borrow link for an audiobook
        String html;
        try (InputStream in = new URL(source.websiteUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("<li>([^<]+?) by [^<]*<a href=\"([^\"]+\\.odm\\?[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.webView, tap(link.group(2).replace("&amp;", "&"))));
        // the import runs on the fragment's worker thread
        for (Thread worker : Thread.getAllStackTraces().keySet()) if (worker.getName().equals("ImportingTitle")) worker.join(20000);
        assertEquals(link.group(1), service.libraryDatabase.findMediaById((Integer) service.libraryDatabase.listMediaIds().get(0)).title);
        // leaving the site closes the screen and its web view
        browser.pause().stop().destroy();

        // An auth link opened in the app without "inapp" loads its page over https in the web view.
        AppUtils.initPreferences(RuntimeEnvironment.getApplication());
        AppUtils.preferences.edit().putBoolean("firstRun", false).commit();
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.brivavan.auth://auth.account.example/callback?code=1"))).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment_Webview auth = Robolectric.buildActivity(Activity_Webview.class, shadowOf(splash).getNextStartedActivity()).setup().get().webFragment;
        LibraryCatalogueTest.await(() -> auth.service != null);
        assertEquals("https://auth.account.example/callback?code=1", shadowOf(auth.webView).getLastLoadedUrl());
    }
}
