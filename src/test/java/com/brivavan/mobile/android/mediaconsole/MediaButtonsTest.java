package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A play/pause release from a headset sent to the manifest's receiver reaches OmcService with its key event. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonsTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void playPauseReleaseStartsTheServiceWithTheKey() {
        PhoneHost.start();
        Application app = RuntimeEnvironment.getApplication();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, up);
        app.sendBroadcast(button.setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OmcService.class.getName(), started.getComponent().getClassName());
        KeyEvent sent = started.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, sent.getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, sent.getAction());
    }
}
