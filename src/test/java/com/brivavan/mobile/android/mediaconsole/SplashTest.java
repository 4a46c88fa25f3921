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

/** J1: the launcher routes a first run to the account setup. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void firstRunOpensTheSetup() {
        PhoneHost.start();
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_SetupOverDrive.class.getName(), next.getComponent().getClassName());
    }
}
