package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import com.brivavan.mobile.android.mediaconsole.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;

/** The Account screen signs in through the sign-in page, shows the account that the server named, and signs it out. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void showsTheSignedInAccountAndSignsOut() throws Exception {
        PhoneHost.start();
        Context app = RuntimeEnvironment.getApplication();
        // signed out, the Account screen's "Sign in" opens the sign-in page where its callback is taken
        Activity_Holder signedOut = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.Account)).setup().get();
        ShadowLooper.idleMainLooper();
        ((OneSignInFragment) signedOut.currentFragment).signInButton.performClick();
        Intent signIn = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(Activity_SetupOverDrive.class.getName(), signIn.getComponent().getClassName());
        Activity_SetupOverDrive setup = Robolectric.buildActivity(Activity_SetupOverDrive.class, signIn).setup().get();
        ShadowLooper.idleMainLooper();
        HttpURLConnection page = (HttpURLConnection) new URL(signIn.getStringExtra("url") + "&user=Robin+Reader").openConnection();
        page.setInstanceFollowRedirects(false);
        Matcher code = Pattern.compile("code=(\\w+)").matcher(page.getHeaderField("Location"));
        assertTrue(code.find());
        assertTrue(setup.setupFragment.webClient.shouldOverrideUrlLoading(new WebView(setup), OverDriveOAuthApi.callbackUrl + "?code=" + code.group(1)));
        for (int i = 0; i < 400 && app.getSharedPreferences("OMC", Context.MODE_PRIVATE).getString("oneName", null) == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.Account)).setup().get();
        ShadowLooper.idleMainLooper();
        OneSignInFragment account = (OneSignInFragment) holder.currentFragment;
        assertTrue(account.descriptionText.getText().toString(), account.descriptionText.getText().toString().contains("Signed in as Robin Reader."));
        assertEquals(app.getString(R.string.od_one_signout), account.signInButton.getText().toString());
        assertEquals(View.VISIBLE, account.manageAccountButton.getVisibility());

        account.signInButton.performClick();
        assertFalse(OmcApplication.instance.hasAccessToken());
        assertFalse(account.descriptionText.getText().toString().contains("Robin"));
        assertEquals(app.getString(R.string.od_one_signin), account.signInButton.getText().toString());
    }
}
