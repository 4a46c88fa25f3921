package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.view.GridViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivavan.mobile.android.omcshared.OmcPlayerAction;
import com.google.android.gms.wearable.Wearable;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.MediaPlaybackController;

/** The watch's player actions reach the phone's listener service, which acts through OmcService. */
@RunWith(RobolectricTestRunner.class)
public class WatchCommandsTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playerActionsFromTheWatchOpenTheTitleAndStartItsPlayback() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OmcService service = PhoneHost.start();
        int mediaId = AudiobookPlaybackTest.storeTitle(service.libraryDatabase);
        // the phone's player status goes to the watch in the order it is sent
        ExecutorService toWatch = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(toWatch);
        shadowOf(app).clearStartedServices();

        fromWatch(mediaId, OmcPlayerAction.Open);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Splash.class.getName(), open.getComponent().getClassName());
        assertEquals(mediaId, open.getIntExtra("mediaId", -1));

        // nothing plays, so PlayPause plays the title, started the way widgets do when it isn't the current one
        fromWatch(mediaId, OmcPlayerAction.PlayPause);
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra("mediaId")) {
                service.onStartCommand(started, 0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlayerPlaying());
        assertEquals(mediaId, service.currentMediaId);
        Activity_Player watch = WatchPartTest.openPlayer(mediaId);

        // the speed and boost pages reach the variable-speed player: a step up from 1x, the saved 2 dB boost
        fromWatch(mediaId, OmcPlayerAction.SpeedUp);
        assertEquals(1.25f, service.getPlaybackSpeed(), 0f);
        fromWatch(mediaId, OmcPlayerAction.VolumeBoostToggle);
        assertEquals(200f, ((MediaPlaybackController) service.mediaPlayer).enhancer.getTargetGain(), 0f);
        assertEquals(2, service.getPlayerType());

        // paused and played again from the watch, its player still shows that speed and boost
        GridViewPager pager = watch.findViewById(R.id.gridViewPager);
        for (OmcPlayerAction next : new OmcPlayerAction[] {OmcPlayerAction.Play, OmcPlayerAction.Pause}) {
            fromWatch(mediaId, OmcPlayerAction.PlayPause);
            toWatch.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(0, 0);
            assertEquals(next, watch.findViewById(R.id.playPause).getTag());
            pager.setCurrentItem(0, 1);
            assertTrue(((CheckBox) watch.findViewById(R.id.boost)).isChecked());
            pager.setCurrentItem(0, 2);
            assertEquals("1.25x", ((TextView) watch.findViewById(R.id.playSpeed)).getText().toString());
        }
    }

    private void fromWatch(int mediaId, OmcPlayerAction action) {
        byte[] payload = ByteBuffer.allocate(8).putInt(mediaId).putInt(action.ordinal()).array();
        Wearable.getMessageClient(app).sendMessage("phone", "/omc_start/player_action", payload);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
