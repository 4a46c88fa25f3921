package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.StubServerRule;
import unnamed.AppUtils;
import unnamed.OverDriveOAuthApi;

/** The sign-in's error path: a code the account server refuses to exchange leaves the app signed out, and it says so. */
@RunWith(RobolectricTestRunner.class)
public class SignInFailureTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void aRefusedCodeLeavesTheAppSignedOut() throws Exception {
        PhoneHost.start();
        Activity_SetupOverDrive setup = Robolectric.buildActivity(Activity_SetupOverDrive.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment_SetupOverDrive fragment = setup.setupFragment;
        assertTrue(fragment.webClient.shouldOverrideUrlLoading(new WebView(setup), OverDriveOAuthApi.callbackUrl + "?code=forged"));
        String refusal = setup.getString(R.string.error_od_one_generic);
        for (int i = 0; i < 400 && !refusal.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(OmcApplication.instance.hasAccessToken());
        AppUtils.initPreferences(setup);
        assertNull(AppUtils.preferences.getString("oneToken", null));
    }
}
