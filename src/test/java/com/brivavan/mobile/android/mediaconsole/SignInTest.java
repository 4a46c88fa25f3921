package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;
import unnamed.AppUtils;
import unnamed.OverDriveOAuthApi;
import unnamed.StorageCrypto;

/** The sign-in page's callback code is exchanged for a token that the app stores and the account API accepts; setup then closes. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    public static HttpURLConnection get(String url, String bearer) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        return c;
    }

    @Test
    public void callbackCodeBecomesTheStoredToken() throws Exception {
        PhoneHost.start();
        ActivityController<Activity_SetupOverDrive> controller = Robolectric.buildActivity(Activity_SetupOverDrive.class, new Intent()).setup();
        Activity_SetupOverDrive setup = controller.get();
        ShadowLooper.idleMainLooper();
        // the sign-in page redirects to the callback with a code (as the web view would follow it)
        String location = get(OverDriveOAuthApi.authorizationUrl + "?response_type=code&redirect_uri="
                + URLEncoder.encode(OverDriveOAuthApi.callbackUrl, "UTF-8") + "&user=Ann", null).getHeaderField("Location");
        Matcher code = Pattern.compile("code=(\\w+)").matcher(location);
        assertTrue(location, code.find());
        Fragment_SetupOverDrive fragment = setup.setupFragment;
        assertTrue(fragment.webClient.shouldOverrideUrlLoading(new WebView(setup), OverDriveOAuthApi.callbackUrl + "?code=" + code.group(1)));
        AppUtils.initPreferences(setup);
        for (int i = 0; i < 400 && AppUtils.preferences.getString("oneToken", null) == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        String stored = StorageCrypto.parseAccessToken(setup, AppUtils.preferences.getString("oneToken", null)).getAccessToken();
        HttpURLConnection me = get(OverDriveOAuthApi.usersMeUrl, stored);
        try (InputStream in = me.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"name\":\"Ann\""));
        }
        assertEquals(stored, OmcApplication.instance.getAccessToken().getAccessToken());
        controller.pause().stop().destroy();
    }
}
