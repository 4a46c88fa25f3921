package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppUtils;

/** The launcher routes a first run to the account setup, and a title's mediaId to the screen of its kind. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void firstRunOpensTheSetupAndAMediaIdItsScreen() throws Exception {
        OmcService service = PhoneHost.start();
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_SetupOverDrive.class.getName(), next.getComponent().getClassName());

        // later runs: a downloaded eBook's mediaId (as the notification, widget and watch send it) opens the reader
        AppUtils.preferences.edit().putBoolean("firstRun", false).commit();
        int book = EpubReadingTest.importBook(service);
        splash = Robolectric.buildActivity(Activity_Splash.class, new Intent().putExtra("mediaId", book)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity_EpubReader.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
