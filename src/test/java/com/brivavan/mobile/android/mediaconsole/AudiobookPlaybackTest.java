package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.StubServerRule;
import unnamed.AudiobookPlayer;
import unnamed.MediaDatabase;
import unnamed.MediaType;
import unnamed.OverDriveOAuthApi;
import unnamed.StorageCrypto;

/** J7: a downloaded audiobook part plays from its local file and its position is kept as a bookmark. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudiobookPlaybackTest.ShadowSpeedMediaPlayer.class)
public class AudiobookPlaybackTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    /** Keeps the playback params given to the platform player, which ShadowMediaPlayer drops. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        public PlaybackParams params;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Test
    public void downloadedPartPlaysAndSavesItsPosition() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the media session controller is static: one left by an earlier test would hold that test's service
        OmcApplication.mediaController = null;
        OmcService service = PhoneHost.start();
        MediaDatabase db = service.libraryDatabase;
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "part1.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        Media media = new Media();
        media.identifier = "b2c1e0f4-0000-4000-8000-000000000001";
        media.title = "A Book";
        media.kind = MediaType.Audiobook;
        media.state = 1;
        media.createdAt = new Date();
        media.folder = file.getParent() + "/";
        RightsNugget rights = new RightsNugget();
        rights.license = "";
        rights.playOnPC = rights.playOnPM = 1;
        rights.playOnPCCount = -1;
        rights.burnToCD = rights.burnToCDCount = rights.transferCount = rights.transferToSDMI = rights.transferToNonSDMI = 0;
        rights.hash = StorageCrypto.buildNuggetSignature(StorageCrypto.hashLowerReversed(media.identifier), rights, media.state);
        media.rights = rights;
        int mediaId = db.saveMedia(media);
        PartNugget part = new PartNugget();
        part.startIndex = mediaId;
        part.order = 1;
        part.partTitle = "Part 1";
        part.partHash = file.getPath();
        part.count = 60;
        db.savePart(part);

        AudiobookPlayer player = (AudiobookPlayer) service.mediaPlayer;
        player.playMedia(mediaId, true);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(mediaId, service.currentMediaId);

        player.saveBookmarkPosition(false);
        BookmarkNugget mark = db.findLastBookmarkForMedia(mediaId);
        assertNotNull(mark);
        assertEquals(player.getCurrentPart().partNumber, mark.partId);

        // the variable-speed player takes 1.5x into the platform player's playback params
        assertTrue(service.isVariablePlayer());
        service.setPlaybackSpeed(1.5f);
        assertEquals(1.5f, service.getPlaybackSpeed(), 0f);
        assertEquals(1.5f, ((ShadowSpeedMediaPlayer) Shadow.extract(player)).params.getSpeed(), 0f);

        // the notification's buttons: Ahead skips 15 s, Pause pauses and saves the place
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(4877547);
        assertEquals(3, shown.actions.length);
        assertEquals("android.app.Notification$MediaStyle", shown.extras.getString(Notification.EXTRA_TEMPLATE));
        press(service, shown.actions[2]);
        assertEquals(30000, player.getCurrentPosition());
        Matcher code = Pattern.compile("code=(\\w+)").matcher(CloudSyncTest.http("GET", OverDriveOAuthApi.authorizationUrl
                + "?response_type=code&redirect_uri=" + OverDriveOAuthApi.callbackUrl + "&user=Listener", null, null));
        assertTrue(code.find());
        OmcApplication.instance.saveAccessToken(OverDriveOAuthApi.requestAccessToken(service, code.group(1), false));
        press(service, shown.actions[1]);
        assertFalse(player.isPlaying());
        Notification paused = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(4877547);
        assertEquals("Play", paused.actions[1].title);
        assertNotNull(paused.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));

        // the place, pushed to the account, reaches the watch as the title's progress: 30 s of 60 s
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Uri progress = Uri.parse("wear://phone/omc_start/currentProgress");
        CloudSyncTest.await(() -> {
            for (DataItem item : Wearable.getDataClient(RuntimeEnvironment.getApplication()).getDataItems(progress).getResult()) {
                return DataMapItem.fromDataItem(item).getDataMap().getDataMap("extra_progress").getFloat("extra_progress", -1f) == 50f;
            }
            return false;
        });
    }

    /** A notification button as the system delivers it: its broadcast, then the service start it asks for. */
    private static void press(OmcService service, Notification.Action button) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        button.actionIntent.send();
        ShadowLooper.idleMainLooper();
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        ShadowLooper.idleMainLooper();
    }
}
