package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.StubServerRule;
import unnamed.BookmarkType;

/**
 * A borrowed streaming video opens in the video player, which gets the playback licence and then the source from
 * the playback server, plays it and keeps the position reached as the title's last bookmark when it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void borrowedVideoPlaysTheServersSourceAndKeepsItsPosition() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        OmcService service = PhoneHost.start();
        String videoId = "4d1c3e0a-0004-4a6b-9c1d-000000000004";
        service.importOdm("https://lendingportal.example/northwind/borrow/" + videoId + ".odm", false);
        MediaNugget media = service.loadMedia((Integer) service.libraryDatabase.listMediaIds().get(0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoPlayer.class).putExtra("media", media);
        ActivityController<Activity_VideoPlayer> controller = Robolectric.buildActivity(Activity_VideoPlayer.class, intent).setup();
        Fragment_VideoPlayer player = controller.get().playerFragment;
        // The licence and catalogue requests run off the main thread.
        for (int i = 0; i < 250 && !player.brightcoveVideoView.isPlaying(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(player.brightcoveVideoView.isPlaying());
        assertEquals("https://playback.video.example/media/" + videoId + ".mp3", player.brightcoveVideoView.getCurrentVideo().getSourceUrl());
        // The play key leaves a playing video playing.
        Fragment_VideoPlayer.handleMediaButton(player, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY));
        ShadowLooper.idleMainLooper();
        assertTrue(player.brightcoveVideoView.isPlaying());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        controller.pause().stop();
        BookmarkNugget last = service.libraryDatabase.findLastBookmark(media.sequence, BookmarkType.Last);
        assertTrue(String.valueOf(last.position), last.position >= 4000);
    }
}
