package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import com.brivavan.mobile.android.mediaconsole.SignInTest;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;

/** The OpenID sign-in page's callback code is exchanged at the token endpoint and the patron identity is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThunderSignInTest.PlatformWebView.class)
public class ThunderSignInTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    /** The platform's WebView ignores a null state (a fresh screen); Robolectric's shadow throws on it. */
    @Implements(WebView.class)
    public static class PlatformWebView extends ShadowWebView {
        @Implementation
        @Override
        protected WebBackForwardList restoreState(Bundle inState) {
            return inState == null ? null : super.restoreState(inState);
        }
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void callbackCodeBecomesTheStoredPatronToken() throws Exception {
        PhoneHost.start();
        Context app = RuntimeEnvironment.getApplication();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.CardAuth)).setup().get();
        ShadowLooper.idleMainLooper();
        ThunderSetupFragment fragment = (ThunderSetupFragment) holder.currentFragment;
        String page = shadowOf(fragment.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://auth.account.example/account/connect/authorize?"));
        // the sign-in page redirects to od://auth-callback with a code, which the page's client catches
        String callback = SignInTest.get(page + "&user=Pat", null).getHeaderField("Location");
        assertTrue(callback, callback.startsWith("od://auth-callback?code="));
        assertTrue(fragment.webViewClient.shouldOverrideUrlLoading(fragment.webView, callback));
        for (int i = 0; i < 400 && !OmcApplication.instance.hasAccessToken(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("openid profile roles patron offline_access", OmcApplication.instance.accessToken.getScope());
        AppUtils.initPreferences(app);
        String stored = StorageCrypto.parseAccessToken(app, AppUtils.preferences.getString("oneToken", null)).getAccessToken();
        assertEquals(OmcApplication.instance.accessToken.getAccessToken(), stored);
        try (InputStream in = SignInTest.get(OverDriveOAuthApi.usersMeUrl, stored).getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"name\":\"Pat\""));
        }
    }
}
