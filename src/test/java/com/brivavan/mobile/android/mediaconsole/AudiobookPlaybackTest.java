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
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.StubServerRule;
import unnamed.AudiobookPlayer;
import unnamed.BookmarkType;
import unnamed.FragmentHolder;
import unnamed.MediaDatabase;
import unnamed.MediaType;
import unnamed.ScreenType;
import unnamed.OverDriveOAuthApi;
import unnamed.StorageCrypto;

/**
 * A downloaded audiobook part plays from its local file and its position is kept as a bookmark;
 * the player's menu, its contents and bookmarks tabs and its elapsed time follow the part's place in the title.
 */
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
        OmcService service = PhoneHost.start();
        MediaDatabase db = service.libraryDatabase;
        int mediaId = storeTitle(db);
        PartNugget part2 = (PartNugget) db.listPartsForMedia(mediaId).get(1);
        // part 2's markers, saved in the order of their places
        for (int position : new int[] {0, 30000}) {
            BookmarkNugget marker = new BookmarkNugget();
            marker.mediaId = mediaId;
            marker.partId = part2.partNumber;
            marker.partNumber = 2;
            marker.position = position;
            marker.title = position == 0 ? "Opening" : "Chapter 2";
            marker.type = BookmarkType.MediaMarker;
            db.saveBookmark(marker);
        }

        AudiobookPlayer player = (AudiobookPlayer) service.mediaPlayer;
        player.playMedia(mediaId, true);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(mediaId, service.currentMediaId);

        service.seekTo(20000);
        Activity_AudioPlayer screen = Robolectric.buildActivity(Activity_AudioPlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_AudioPlayer.class).putExtra("mediaId", mediaId)).setup().get();
        ShadowLooper.idleMainLooper();
        Menu menu = screen.toolbar.getMenu();
        assertTrue(menu.findItem(R.id.menu_settings).getSubMenu().findItem(R.id.menu_playspeed) != null);
        menu.performIdentifierAction(R.id.menu_audiosettings, 0);
        assertFalse(menu.findItem(R.id.menu_audiosettings).hasSubMenu());
        assertEquals(ScreenType.AudioSettings, shadowOf(screen).getNextStartedActivity().getSerializableExtra("navType"));
        menu.performIdentifierAction(R.id.menu_add_bookmark, 0);
        BookmarkNugget added = (BookmarkNugget) service.loadBookmarks(mediaId, false).get(0);
        assertEquals(1, (int) added.partNumber);

        // the contents tab: a marker plays its place in its part and gets the now-playing mark, a part not downloaded offers its download
        menu.performIdentifierAction(R.id.menu_toc, 0);
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        FragmentHolder details = (FragmentHolder) holder.getSupportFragmentManager().getFragments().get(0);
        LibraryCatalogueTest.await(() -> details.chapterListFragment.listView != null && details.chapterListFragment.listView.getAdapter() != null);
        ListView contents = details.chapterListFragment.listView;
        contents.performItemClick(null, 3, 0);
        LibraryCatalogueTest.await(() -> "Part 2".equals(player.getCurrentPart().partTitle) && service.getCurrentPosition() >= 30000);
        assertEquals(60 + 30, service.getElapsedSeconds());
        ShadowLooper.idleMainLooper();
        // the list scrolls to the chapter playing, so its rows are found past the first one shown
        int first = contents.getFirstVisiblePosition();
        assertEquals(View.VISIBLE, contents.getChildAt(3 - first).findViewById(R.id.nowPlaying).getVisibility());
        assertEquals(View.GONE, contents.getChildAt(2 - first).findViewById(R.id.nowPlaying).getVisibility());
        contents.performItemClick(null, 4, 0);
        TextView download = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.downloadMessage);
        assertTrue(download.getText().toString(), download.getText().toString().startsWith("Part 3"));

        // the bookmarks tab: the bookmark in part 1 plays there, less the player's 3 s recap
        int recapped = (int) added.position - 3000;
        LibraryCatalogueTest.await(() -> details.taskHolder.listView.getChildCount() > 0);
        details.taskHolder.listView.getChildAt(0).performClick();
        LibraryCatalogueTest.await(() -> "Part 1".equals(player.getCurrentPart().partTitle) && service.getCurrentPosition() >= recapped);
        assertEquals("Part 1", player.getCurrentPart().partTitle);
        assertEquals(recapped / 1000, service.getCurrentPosition() / 1000);

        player.saveBookmarkPosition(false);
        BookmarkNugget mark = db.findLastBookmarkForMedia(mediaId);
        assertNotNull(mark);
        assertEquals(player.getCurrentPart().partNumber, mark.partId);
        assertEquals(player.getCurrentPart().order, mark.partNumber);

        // the variable-speed player takes 1.5x into the platform player's playback params
        assertTrue(service.isVariablePlayer());
        service.setPlaybackSpeed(1.5f);
        assertEquals(1.5f, service.getPlaybackSpeed(), 0f);
        assertEquals(1.5f, ((ShadowSpeedMediaPlayer) Shadow.extract(player)).params.getSpeed(), 0f);

        // the notification's buttons: Ahead skips 15 s, Pause pauses and saves the place
        service.seekTo(0);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(4877547);
        assertEquals(3, shown.actions.length);
        assertEquals("android.app.Notification$MediaStyle", shown.extras.getString(Notification.EXTRA_TEMPLATE));
        press(service, shown.actions[2]);
        assertEquals(30, player.getCurrentPosition() / 1000);
        // the user's bookmark goes, so the push after signing in holds only the last place
        service.deleteBookmark(added.id, true);
        Matcher code = Pattern.compile("code=(\\w+)").matcher(CloudSyncTest.http("GET", OverDriveOAuthApi.authorizationUrl
                + "?response_type=code&redirect_uri=" + OverDriveOAuthApi.callbackUrl + "&user=Listener", null, null));
        assertTrue(code.find());
        OmcApplication.instance.saveAccessToken(OverDriveOAuthApi.requestAccessToken(service, code.group(1), false));
        press(service, shown.actions[1]);
        assertFalse(player.isPlaying());
        Notification paused = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(4877547);
        assertEquals("Play", paused.actions[1].title);
        assertNotNull(paused.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));

        // the place, pushed to the account, reaches the watch as the title's progress: 30 s of 3 parts of 60 s
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Uri progress = Uri.parse("wear://phone/omc_start/currentProgress");
        CloudSyncTest.await(() -> {
            for (DataItem item : Wearable.getDataClient(RuntimeEnvironment.getApplication()).getDataItems(progress).getResult()) {
                return Math.abs(DataMapItem.fromDataItem(item).getDataMap().getDataMap("extra_progress").getFloat("extra_progress", -1f) - 100f * 30 / 180) < 0.1f;
            }
            return false;
        });
    }

    /** A title of three 60 s parts, the first two downloaded; part 2 is stored first, so no part's id is its place. */
    static int storeTitle(MediaDatabase db) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "part1.mp3");
        for (File each : new File[] {file, new File(file.getParent(), "part2.mp3")}) {
            try (FileOutputStream out = new FileOutputStream(each)) {
                out.write(new byte[64]);
            }
        }
        Media media = new Media();
        media.identifier = "b2c1e0f4-0000-4000-8000-000000000001";
        media.title = "A Book";
        media.kind = MediaType.Audiobook;
        media.state = 1;
        media.createdAt = new Date();
        media.folder = file.getParent() + "/";
        media.rights = signedRights(media);
        int mediaId = db.saveMedia(media);
        addPart(db, mediaId, 2, new File(file.getParent(), "part2.mp3"));
        addPart(db, mediaId, 1, file);
        addPart(db, mediaId, 3, new File(file.getParent(), "part3.mp3"));
        return mediaId;
    }

    /** Open rights signed as the importer signs them, so the title counts as authorized. */
    static RightsNugget signedRights(Media media) {
        RightsNugget rights = new RightsNugget();
        rights.license = "";
        rights.playOnPC = rights.playOnPM = 1;
        rights.playOnPCCount = -1;
        rights.burnToCD = rights.burnToCDCount = rights.transferCount = rights.transferToSDMI = rights.transferToNonSDMI = 0;
        rights.hash = StorageCrypto.buildNuggetSignature(StorageCrypto.hashLowerReversed(media.identifier), rights, media.state);
        return rights;
    }

    private static void addPart(MediaDatabase db, int mediaId, int order, File file) {
        PartNugget part = new PartNugget();
        part.startIndex = mediaId;
        part.order = order;
        part.partTitle = "Part " + order;
        part.partHash = file.getPath();
        part.count = 60;
        db.savePart(part);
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
