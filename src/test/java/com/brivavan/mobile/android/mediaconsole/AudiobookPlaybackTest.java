package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import unnamed.AudiobookPlayer;
import unnamed.BookmarkType;
import unnamed.FragmentHolder;
import unnamed.MediaDatabase;
import unnamed.MediaType;
import unnamed.ScreenType;
import unnamed.StorageCrypto;

/**
 * J7: a downloaded audiobook part plays from its local file and its position is kept as a bookmark;
 * the player's menu, its contents and bookmarks tabs and its elapsed time follow the part's place in the title.
 */
@RunWith(RobolectricTestRunner.class)
public class AudiobookPlaybackTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void downloadedPartPlaysAndSavesItsPosition() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OmcService service = PhoneHost.start();
        MediaDatabase db = service.libraryDatabase;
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
        RightsNugget rights = new RightsNugget();
        rights.license = "";
        rights.playOnPC = rights.playOnPM = 1;
        rights.playOnPCCount = -1;
        rights.burnToCD = rights.burnToCDCount = rights.transferCount = rights.transferToSDMI = rights.transferToNonSDMI = 0;
        rights.hash = StorageCrypto.buildNuggetSignature(StorageCrypto.hashLowerReversed(media.identifier), rights, media.state);
        media.rights = rights;
        int mediaId = db.saveMedia(media);
        // Part 2 is stored first, so no part's id is its place in the title; part 3 is not downloaded.
        addPart(db, mediaId, 2, new File(file.getParent(), "part2.mp3"));
        addPart(db, mediaId, 1, file);
        addPart(db, mediaId, 3, new File(file.getParent(), "part3.mp3"));
        PartNugget part2 = (PartNugget) db.listPartsForMedia(mediaId).get(1);
        BookmarkNugget marker = new BookmarkNugget();
        marker.mediaId = mediaId;
        marker.partId = part2.partNumber;
        marker.partNumber = 2;
        marker.position = 30000;
        marker.title = "Chapter 2";
        marker.type = BookmarkType.MediaMarker;
        db.saveBookmark(marker);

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

        // the contents tab: a marker plays its place in its part, a part not downloaded offers its download
        menu.performIdentifierAction(R.id.menu_toc, 0);
        Activity_Holder holder = Robolectric.buildActivity(Activity_Holder.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        FragmentHolder details = (FragmentHolder) holder.getSupportFragmentManager().getFragments().get(0);
        LibraryCatalogueTest.await(() -> details.chapterListFragment.listView != null && details.chapterListFragment.listView.getAdapter() != null);
        ListView contents = details.chapterListFragment.listView;
        contents.performItemClick(null, 2, 0);
        LibraryCatalogueTest.await(() -> "Part 2".equals(player.getCurrentPart().partTitle) && service.getCurrentPosition() >= 30000);
        assertEquals(60 + 30, service.getElapsedSeconds());
        contents.performItemClick(null, 3, 0);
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
}
