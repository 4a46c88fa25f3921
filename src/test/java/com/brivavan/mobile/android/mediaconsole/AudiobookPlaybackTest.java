package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import unnamed.AudiobookPlayer;
import unnamed.MediaDatabase;
import unnamed.MediaType;
import unnamed.StorageCrypto;

/** J7: a downloaded audiobook part plays from its local file and its position is kept as a bookmark. */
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
    }
}
