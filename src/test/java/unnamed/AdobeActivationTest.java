package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import com.brivavan.mobile.android.mediaconsole.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServerRule;

/** The DRM activation server refuses the ID; the Adobe ID screen shows the refusal and the device stays unactivated. */
@RunWith(RobolectricTestRunner.class)
public class AdobeActivationTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void refusedSignInIsShownAndNothingIsActivated() throws Exception {
        PhoneHost.start();
        Context app = RuntimeEnvironment.getApplication();
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class,
                new Intent(app, Activity_Holder.class).putExtra("navType", ScreenType.Adobe)).setup().get();
        ShadowLooper.idleMainLooper();
        AdobeIdFragment screen = (AdobeIdFragment) holder.currentFragment;
        screen.adobeIdText.setText("ann@mail.example");
        screen.passwordView.setText("secret");
        holder.findViewById(R.id.signInButton).performClick();
        String refusal = app.getString(R.string.error_e_auth_fail);
        for (int i = 0; i < 400 && !latestMessage().startsWith(refusal); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertEquals(refusal + "\n\n" + app.getString(R.string.error_more_info), latestMessage());
        assertNull(AppUtils.getAdobeId(app));
        assertFalse(ActivationStore.activationFile(app).exists());
        assertEquals(View.VISIBLE, screen.signInForm.getVisibility());
        assertEquals(app.getString(R.string.settings_adobeId_authorize_description), screen.statusView.getText().toString());
    }
}
