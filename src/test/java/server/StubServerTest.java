package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The run setup: from a Robolectric test, a plain HttpURLConnection reaches the code's hosts through the
 * hosts file and the trust store that surefire passes, and gets answers computed from its requests, with
 * header names as the program's HTTP client reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    static HttpURLConnection call(String method, String url, String body, String... headers) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    static String text(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }

    @Test
    public void hostsAnswerFromTheirRequests() throws IOException {
        // sign-in: the code issued for the user name becomes a token whose user the account API returns
        HttpURLConnection auth = call("GET", "https://auth.service.example/oauth/auth?response_type=code&redirect_uri="
                + URLEncoder.encode("https://auth.service.example/oauth/callback", "UTF-8") + "&user=Ann", null);
        assertEquals(302, auth.getResponseCode());
        String code = find("code=(\\w+)", auth.getHeaderField("Location"));
        HttpURLConnection token = call("POST", "https://auth.service.example/oauth/token", "grant_type=authorization_code&code=" + code,
                "Content-Type", "application/x-www-form-urlencoded");
        String tokenReply = text(token);
        // scribejava looks headers up by exact name, as the server wrote them
        assertTrue(token.getHeaderFields().containsKey("Content-Type"));
        HttpURLConnection me = call("GET", "https://api.service.example/v1/users/me", null,
                "Authorization", "Bearer " + find("\"access_token\":\"(\\w+)\"", tokenReply));
        assertEquals("Ann", find("\"name\":\"(\\w+)\"", text(me)));

        // finder: the feed holds the libraries the query matches
        String feed = text(call("GET", "https://sitefinder.example/WebsiteFinder/Library/Branches?q=hill&formats=audiobook-mp3", null));
        assertTrue(feed.contains("Northwind Hill Branch"));
        assertFalse(feed.contains("Harbour"));

        // lending: the loan's ODM is of the title in the path
        assertTrue(text(call("GET", "https://lendingportal.example/northwind/borrow/4d1c3e0a-0001-4a6b-9c1d-000000000001.odm", null))
                .contains("<Title>The Lantern Keeper</Title>"));

        // video catalogue: the entry of the video named in the path
        assertTrue(text(call("GET", "https://playback.video.example/playback/v1/accounts/5012349000001/videos/4d1c3e0a-0004-4a6b-9c1d-000000000004",
                null)).contains("\"name\":\"How Lighthouses Work\""));

        // the review site and the DRM activation host: a request token, and the licence server's refusal
        assertTrue(text(call("POST", "https://www.goodreads.com/oauth/request_token", "")).startsWith("oauth_token="));
        assertTrue(text(call("POST", "https://adeactivate.adobe.com/adept/SignInDirect", "<signIn/>")).contains("data=\"E_AUTH_FAIL"));
    }
}
