package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivavan.mobile.android.omcshared.OmcPlayerAction;
import com.google.android.gms.wearable.Wearable;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MediaPlaybackController;

/** J28: the watch's player actions reach the phone's listener service, which acts through OmcService. */
@RunWith(RobolectricTestRunner.class)
public class WatchCommandsTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playerActionsFromTheWatchOpenTheTitleAndStartItsPlayback() {
        OmcService service = PhoneHost.start();
        shadowOf(app).clearStartedServices();

        fromWatch(42, OmcPlayerAction.Open);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Splash.class.getName(), open.getComponent().getClassName());
        assertEquals(42, open.getIntExtra("mediaId", -1));

        // nothing plays, so PlayPause starts the title the way widgets do
        fromWatch(42, OmcPlayerAction.PlayPause);
        Intent play = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra("mediaId")) {
                play = started;
            }
        }
        assertEquals(OmcService.class.getName(), play.getComponent().getClassName());
        assertEquals(42, play.getIntExtra("mediaId", -1));

        // the speed and boost pages reach the variable-speed player: a step up from 1x, the saved 2 dB boost
        fromWatch(42, OmcPlayerAction.SpeedUp);
        assertEquals(1.25f, service.getPlaybackSpeed(), 0f);
        fromWatch(42, OmcPlayerAction.VolumeBoostToggle);
        assertEquals(200f, ((MediaPlaybackController) service.mediaPlayer).enhancer.getTargetGain(), 0f);
        assertEquals(2, service.getPlayerType());
    }

    private void fromWatch(int mediaId, OmcPlayerAction action) {
        byte[] payload = ByteBuffer.allocate(8).putInt(mediaId).putInt(action.ordinal()).array();
        Wearable.getMessageClient(app).sendMessage("phone", "/omc_start/player_action", payload);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
