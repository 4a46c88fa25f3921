package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import unnamed.AudiobookPlayer;
import unnamed.IsoDateUtils;
import unnamed.MediaDatabase;
import unnamed.MediaType;
import unnamed.StorageCrypto;

/** Section 6: a loan past its end, or whose signed rights were altered, is refused or cleaned up; a live loan works. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryRulesTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    static final long DAY = 86_400_000L;

    /** A title as the import stores it: rights signed with its expiry; a part on disk. Returns the part id. */
    static int title(MediaDatabase db, String id, MediaType kind, long expiresIn, boolean altered) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + "/part1.mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        Media media = new Media();
        media.identifier = id;
        media.title = id;
        media.kind = kind;
        media.state = kind == MediaType.VideoStreaming ? 2 : 1;
        media.createdAt = new Date();
        media.folder = file.getParent() + "/";
        RightsNugget rights = new RightsNugget();
        rights.license = "<License/>";
        rights.expirationDate = new Date((System.currentTimeMillis() + expiresIn) / 1000 * 1000);
        rights.hash = StorageCrypto.buildNuggetSignature(StorageCrypto.hashLowerReversed(id), rights, media.state);
        if (altered) rights.expirationDate = new Date(rights.expirationDate.getTime() + 30 * DAY);
        media.rights = rights;
        PartNugget part = new PartNugget();
        part.startIndex = db.saveMedia(media);
        part.order = 1;
        part.partTitle = "Part 1";
        part.partHash = file.getPath();
        part.codec = 2;
        db.savePart(part);
        return ((PartNugget) db.listPartsForMedia(part.startIndex).get(0)).partNumber;
    }

    @Before
    public void watchUpdatesRunInsideTheTest() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static boolean plays(OmcService service, int partId) {
        AudiobookPlayer player = (AudiobookPlayer) service.mediaPlayer;
        player.playMedia(service.libraryDatabase.findPartById(partId).startIndex, true);
        ShadowLooper.idleMainLooper();
        boolean playing = player.isPlaying();
        player.pause();
        return playing;
    }

    @Test
    public void playerPlaysALiveLoanButNotAnExpiredOrAlteredOne() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OmcService service = PhoneHost.start();
        MediaDatabase db = service.libraryDatabase;
        int live = title(db, "live", MediaType.Audiobook, 3 * DAY, false);
        int expired = title(db, "expired", MediaType.Audiobook, -DAY, false);
        int altered = title(db, "altered", MediaType.Audiobook, -DAY, true);
        assertFalse(plays(service, expired));
        assertFalse(plays(service, altered));
        assertTrue(plays(service, live));
    }

    @Test
    public void cleanupDeletesTheExpiredTitlesOnly() throws Exception {
        OmcService service = PhoneHost.start();
        MediaDatabase db = service.libraryDatabase;
        int live = db.findPartById(title(db, "live", MediaType.Audiobook, DAY, false)).startIndex;
        int expired = db.findPartById(title(db, "expired", MediaType.Audiobook, -60_000L, false)).startIndex;
        service.deleteExpiredMedia();
        ShadowLooper.idleMainLooper();
        assertNotNull(db.findMediaById(live));
        MediaNugget gone = db.findMediaById(expired);
        assertTrue(gone == null || gone.startedAt != null);
    }

    @Test
    public void streamExpiryIsOnlyShortenedAndStaysSigned() throws Exception {
        OmcService service = PhoneHost.start();
        MediaDatabase db = service.libraryDatabase;
        Context app = RuntimeEnvironment.getApplication();
        int mediaId = db.findPartById(title(db, "stream", MediaType.VideoStreaming, 3 * DAY, false)).startIndex;
        Date end = db.findMediaById(mediaId).expiresAt;
        service.updateStreamExpiration(db.findMediaById(mediaId), IsoDateUtils.formatDate(new Date(end.getTime() + 5 * DAY)));
        assertEquals(end, db.findMediaById(mediaId).expiresAt);
        Date earlier = new Date(end.getTime() - DAY);
        service.updateStreamExpiration(db.findMediaById(mediaId), IsoDateUtils.formatDate(earlier));
        MediaNugget shortened = db.findMediaById(mediaId);
        assertEquals(earlier, shortened.expiresAt);
        assertTrue(shortened.isAuthorized(app));
    }

    @Test
    public void expiryTextCountsDaysBeyondSixAndIsEmptyOnceExpired() {
        Context app = RuntimeEnvironment.getApplication();
        MediaNugget media = new MediaNugget();
        // 6 days 14 hours rounds to 7 whole days, counted as days
        media.expiresAt = new Date(System.currentTimeMillis() + 6 * DAY + 14 * 3_600_000L);
        assertEquals("Expires in 7 days", media.getExpirationText(app));
        media.expiresAt = new Date(System.currentTimeMillis() + 3 * 3_600_000L + 60_000L);
        assertEquals("Expires In 3 hours", media.getExpirationText(app));
        media.expiresAt = new Date(System.currentTimeMillis() - 60_000L);
        assertEquals("", media.getExpirationText(app));
        media.expiresAt = null;
        assertEquals("", media.getExpirationText(app));
    }
}
