package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.MediaType;

/** The older home screen shows the latest title's continue box, hidden once that title is deleted while the screen is paused, and its Bookshelf item opens the bookshelf; first-run setup's intro moves on to the bookshelf. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @Test
    public void homeOffersTheLatestTitleAndSetupContinuesToTheBookshelf() throws Exception {
        OmcService service = PhoneHost.start();
        Media media = new Media();
        media.identifier = "epub-3";
        media.title = "Salt Roads";
        media.kind = MediaType.eBook;
        media.state = 1;
        media.createdAt = new Date();
        media.rights = AudiobookPlaybackTest.signedRights(media);
        // A cover wider than tall.
        File folder = new File(service.storageRoot, "saltroads");
        assertTrue(folder.mkdirs());
        media.folder = folder.getPath() + "/";
        media.fileName = "cover.png";
        try (FileOutputStream png = new FileOutputStream(new File(folder, media.fileName))) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        service.libraryDatabase.saveMedia(media);

        ActivityController<Activity_Home> screen = Robolectric.buildActivity(Activity_Home.class).setup();
        Activity_Home home = screen.get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.continueBox.getVisibility());
        assertEquals(home.getString(R.string.start_reading), ((TextView) home.findViewById(R.id.continueReading)).getText().toString());
        shadowOf(home).clickMenuItem(R.id.menu_bookshelf);
        assertEquals(Activity_Bookshelf.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The title deleted while the home is paused no longer shows when it resumes: with no other title, the box hides.
        screen.pause();
        service.deleteMedia(home.currentMedia.sequence, false);
        ShadowLooper.idleMainLooper();
        screen.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.continueBox.getVisibility());

        Activity_Setup setup = Robolectric.buildActivity(Activity_Setup.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup intro = (ViewGroup) setup.introFragment.getView();
        assertEquals(setup.getString(R.string.setup_signin), ((TextView) intro.getChildAt(0)).getText().toString());
        intro.getChildAt(1).performClick();
        assertEquals(Activity_Bookshelf.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }
}
