package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;
import unnamed.BookmarkType;
import unnamed.OverDriveOAuthApi;

/** A bookmark saved in the app reaches the account API; another device's bookmark comes back into the database. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    static String http(String method, String url, String bearer, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() / 100 == 3) return c.getHeaderField("Location");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void bookmarksGoUpAndOtherDevicesBookmarksComeDown() throws Exception {
        OmcService service = PhoneHost.start();
        service.importOdm("https://lendingportal.example/northwind/borrow/4d1c3e0a-0001-4a6b-9c1d-000000000001.odm", false);
        MediaNugget media = service.loadMedia((Integer) service.libraryDatabase.listMediaIds().get(0));
        Matcher code = Pattern.compile("code=(\\w+)").matcher(http("GET", OverDriveOAuthApi.authorizationUrl
                + "?response_type=code&redirect_uri=" + OverDriveOAuthApi.callbackUrl + "&user=Sync", null, null));
        assertTrue(code.find());
        OmcApplication.instance.saveAccessToken(OverDriveOAuthApi.requestAccessToken(service, code.group(1), false));
        String token = OmcApplication.instance.getAccessToken().getAccessToken();
        String marks = String.format(OverDriveOAuthApi.bookmarksUrlFormat, media.identifier.replace("urn:uuid:", ""), "");

        // a bookmark saved with cloud sync goes up with the delayed push
        PartNugget part = (PartNugget) service.libraryDatabase.listPartsForMedia(media.sequence).get(0);
        BookmarkNugget mark = new BookmarkNugget();
        mark.mediaId = media.sequence;
        mark.partId = part.partNumber;
        mark.partNumber = part.order;
        mark.position = 250f;
        mark.type = BookmarkType.User;
        mark.mediaType = media.kind;
        mark.title = "Pushed here";
        service.saveBookmark(mark, true, false);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        await(() -> http("GET", marks, token, null).contains("\"Pushed here\""));

        // a full sync pulls the list and keeps the server's Last-Modified as the next modifiedSince
        service.startCloudSync();
        await(() -> service.loadMedia(media.sequence).bookmark != null);
        String since = service.loadMedia(media.sequence).bookmark;

        // another device stores a bookmark; the next sync asks for what changed since and saves it
        http("PUT", marks + "tablet-1", token, "{\"id\":\"tablet-1\",\"value\":{\"clientId\":\"tablet\",\"spinePosition\":"
                + part.order + ",\"percentageOfComponent\":0.5,\"name\":\"From the tablet\"}}");
        service.startCloudSync();
        await(() -> service.loadBookmarkByKey("tablet-1") != null);
        BookmarkNugget pulled = service.loadBookmarkByKey("tablet-1");
        assertEquals("From the tablet", pulled.title);
        assertEquals(media.sequence, pulled.mediaId);
        assertEquals(500f, pulled.position, 0.01f);
        assertNotEquals(since, service.loadMedia(media.sequence).bookmark);
    }
}
