package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import server.StubServerRule;

/** The import's error paths: an ODM that can't be read, one of a foreign format, or whose licence the lender refuses adds no title. */
@RunWith(RobolectricTestRunner.class)
public class ImportErrorsTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    @ClassRule
    public static final StubServerRule hosts = new StubServerRule();

    static final String BORROW = "https://lendingportal.example/northwind/borrow/4d1c3e0a-000";

    OmcService service;
    Application app;

    @Before
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = PhoneHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    String file(String odm) throws Exception {
        File f = new File(app.getCacheDir(), "loan" + System.nanoTime() + ".odm");
        Files.write(f.toPath(), odm.getBytes(StandardCharsets.UTF_8));
        return "file://" + f.getPath();
    }

    /** Imports and returns the message the service showed; no title may be added. */
    String refusal(String url, boolean notify) {
        int before = shadowOf(app).getBroadcastIntents().size();
        service.importOdm(url, notify);
        assertTrue(service.libraryDatabase.listMediaIds().isEmpty());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent i : sent.subList(before, sent.size())) {
            if (i.getAction().endsWith(".OmcServiceMessage")) return i.getStringExtra("message");
        }
        return null;
    }

    @Test
    public void anUnreadableOdmIsRefusedWithTheReadMessage() throws Exception {
        assertEquals("Could not read the download file. Please try again.", refusal(file("<OverDriveMedia id="), false));
        // the lender answers 404 for a title the library does not lend; from the web view (notify) it says so plainly
        assertEquals("Could not add the title.", refusal(BORROW + "9-4a6b-9c1d-000000000009.odm", true));
    }

    @Test
    public void aForeignFormatIsRefusedNamingIt() throws Exception {
        String odm = get(BORROW + "1-4a6b-9c1d-000000000001.odm");
        assertEquals("This app cannot open WMV files. The VideoStandard format is not supported.",
                refusal(file(odm.replace("MP3 Audiobook", "Video")), false));
        assertEquals("This format is not supported.", refusal(file(odm.replace("MP3 Audiobook", "Comic")), false));
    }

    @Test
    public void aLicenceTheLenderRefusesAddsNoTitle() throws Exception {
        String odm = get(BORROW + "3-4a6b-9c1d-000000000003.odm");
        Matcher loan = Pattern.compile("<TransactionID>([^<]+)").matcher(odm);
        assertTrue(loan.find());
        get("https://lendingportal.example/return/" + loan.group(1));
        assertEquals("Could not get the license of the title.", refusal(file(odm), false));
    }
}
