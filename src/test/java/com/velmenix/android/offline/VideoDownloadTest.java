package com.velmenix.android.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.Util;
import com.brivavan.mobile.android.mediaconsole.PhoneHost;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNotificationManager;
import server.StubServerRule;

/** A video handed to the offline download service is fetched from the playback host and announced as completed. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    @Test
    public void addedDownloadCompletesWithItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's network has been validated as reaching the internet (the download's requirement).
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        String id = "4d1c3e0a-0004-4a6b-9c1d-000000000004";
        DownloadRequest request = new DownloadRequest.Builder(id, Uri.parse("https://playback.video.example/media/" + id + ".mp3"))
                .setData(Util.getUtf8Bytes("How Lighthouses Work")).build();
        Robolectric.buildService(VelmenixDownloadService.class,
                DownloadService.buildAddDownloadIntent(app, VelmenixDownloadService.class, request, false)).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        int notificationId = (id.hashCode() & 0xFFFFFF) + 2;
        for (int i = 0; i < 250 && notifications.getNotification(notificationId) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Notification done = notifications.getNotification(notificationId);
        assertNotNull(done);
        assertEquals("How Lighthouses Work", done.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Download.STATE_COMPLETED, g.a(app).getDownloadIndex().getDownload(id).state);
    }
}
