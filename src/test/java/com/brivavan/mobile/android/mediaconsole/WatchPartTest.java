package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.view.ActionPage;
import android.support.wearable.view.GridViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.ContentType;
import com.brivavan.mobile.android.mediaconsole.service.ComplicationProviderService_BookProgress;
import com.brivavan.mobile.android.mediaconsole.service.ComplicationProviderService_BookTitle;
import com.brivavan.mobile.android.mediaconsole.service.UtilityService;
import com.brivavan.mobile.android.omcshared.OmcPlayerAction;
import com.brivavan.mobile.android.omcshared.Utils;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The watch part against the phone's side of the data layer, which the tests play: they publish
 * data items and send and hear messages as the phone node.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchPartTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private final AtomicInteger running = new AtomicInteger();
    private final Application app = RuntimeEnvironment.getApplication();
    private final long now = System.currentTimeMillis();

    @Before
    public void trackBackgroundWork() {
        PhoneHost.start();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            BACKGROUND.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    @Test
    public void titleListShowsTheTenMostRecentUnexpiredTitles() {
        for (int i = 1; i <= 12; i++) {
            publishTitle(i, ContentType.eBook, now - i * HOUR, now + 20 * DAY + HOUR, null);
        }
        publishTitle(99, ContentType.Audiobook, now, now - DAY, null);
        publishProgress(1, ContentType.eBook, 10f);

        GridViewPager pager = startMain();

        assertEquals(10, pager.getAdapter().getRowCount());
        for (int row = 0; row < 10; row++) {
            pager.setCurrentItem(row, 0);
            assertEquals("Title " + (row + 1), text(pager, R.id.title));
        }
        assertEquals("Expires in 20 days", text(pager, R.id.status));
    }

    @Test
    public void listShowsConnectionFailureUntilThePhoneComesThenFollowsItsTitles() {
        GridViewPager pager = startMain();
        assertEquals(app.getString(R.string.connection_failure), text(pager, R.id.message));
        assertEquals(2, pager.getAdapter().getColumnCount(0));

        // the phone part starts: its capabilities come, the list reloads and has no titles yet
        publishProgress(1, ContentType.eBook, 10f);
        idle();
        assertEquals(app.getString(R.string.no_titles), text(pager, R.id.message));
        assertEquals(3, pager.getAdapter().getColumnCount(0));

        publishTitle(5, ContentType.Audiobook, now, null, null);
        waitFor(() -> pager.findViewById(R.id.title) != null);
        assertEquals("Title 5", text(pager, R.id.title));
        assertEquals(3, pager.getAdapter().getColumnCount(0));
    }

    @Test
    public void playerPageSendsActionsAndFollowsThePhonesPlayerState() {
        publishTitle(42, ContentType.Audiobook, now, null, null);
        List<MessageEvent> toPhone = listenOnPhone();
        GridViewPager list = startMain();
        list.setCurrentItem(0, 1);
        ((ActionPage) list.getChildAt(0)).getButton().performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Player.class.getName(), open.getComponent().getClassName());

        Activity_Player player = Robolectric.buildActivity(Activity_Player.class, open).setup().get();
        player.findViewById(R.id.playPause).performClick();
        runStartedServices();
        assertEquals(2, toPhone.size());
        assertPlayerAction(toPhone.get(0), 42, OmcPlayerAction.Open);
        assertPlayerAction(toPhone.get(1), 42, OmcPlayerAction.Play);

        // the phone reports: playing, volume boost on, speed 1.5
        byte[] state = ByteBuffer.allocate(16).putInt(42).putInt(1).putInt(1).putFloat(1.5f).array();
        String watch = Wearable.getCapabilityClient(app)
                .getCapability(app.getString(R.string.player_status_capability_name), CapabilityClient.FILTER_REACHABLE)
                .getResult().getNodes().iterator().next().getId();
        Wearable.getMessageClient(app).sendMessage(watch, "/omc_start/player_action", state);
        idle();

        GridViewPager pager = player.findViewById(R.id.gridViewPager);
        assertEquals(OmcPlayerAction.Pause, player.findViewById(R.id.playPause).getTag());
        pager.setCurrentItem(0, 1);
        assertTrue(((CheckBox) player.findViewById(R.id.boost)).isChecked());
        pager.setCurrentItem(0, 2);
        assertEquals("1.50x", text(pager, R.id.playSpeed));
    }

    @Test
    public void playerShowsThePhonesMessageAndLeavesWhenItsTitleIsRemoved() {
        publishTitle(42, ContentType.Audiobook, now, null, null);
        Activity_Player player = openPlayer(42);
        GridViewPager pager = player.findViewById(R.id.gridViewPager);
        assertEquals(4, pager.getAdapter().getColumnCount(0));

        Wearable.getMessageClient(app).sendMessage("watch", "/omc_start/app_message", "Sync failed".getBytes());
        idle();
        assertEquals(2, pager.getAdapter().getColumnCount(0));
        assertEquals("Sync failed", text(pager, R.id.status));

        Wearable.getDataClient(app).deleteDataItems(Uri.parse("wear://phone/omc_start/title/odm42"));
        idle();
        assertTrue(player.isFinishing());
        assertEquals(Activity_Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void utilityServiceSendsOpenRequestsAndErrorReportsToThePhone() throws Exception {
        publishTitle(7, ContentType.eBook, now, null, null);
        List<MessageEvent> toPhone = listenOnPhone();
        GridViewPager list = startMain();
        list.setCurrentItem(0, 1);
        ActionPage openPage = (ActionPage) list.getChildAt(0);
        assertEquals("Open on Phone", openPage.getLabel().getText().toString());
        openPage.getButton().performClick();
        assertEquals(ConfirmationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UtilityService.sendThrowableDetailsToDevice(app, new IllegalStateException("boom"));
        runStartedServices();

        assertEquals("/omc_start/open", toPhone.get(0).getPath());
        assertEquals("7", new String(toPhone.get(0).getData()));
        assertEquals("/omc_start/error", toPhone.get(1).getPath());
        DataMap report = DataMap.fromByteArray(toPhone.get(1).getData());
        assertEquals(Build.MODEL, report.getString("extra_model"));
        Object sent = new ObjectInputStream(new ByteArrayInputStream(report.getByteArray("extra_throwable"))).readObject();
        assertEquals("boom", ((Throwable) sent).getMessage());
    }

    @Test
    public void titleComplicationShowsTheNewestTitleAndItsTapTogglesPlayback() {
        publishTitle(3, ContentType.eBook, now - DAY, null, cover());
        publishTitle(42, ContentType.Audiobook, now, null, cover());
        List<ComplicationData> shown = new ArrayList<>();

        ComplicationProviderService provider = Robolectric.buildService(ComplicationProviderService_BookTitle.class).create().get();
        provider.onComplicationUpdate(5, ComplicationData.TYPE_LONG_TEXT, host(shown));
        idle();

        ComplicationData data = shown.get(0);
        assertEquals(ComplicationData.TYPE_LONG_TEXT, data.getType());
        assertEquals("Title 42 - Author 42", data.getLongText().getText(app, now).toString());
        Intent tap = shadowOf(data.getTapAction()).getSavedIntent();
        assertEquals(UtilityService.ACTION_SEND_PLAYER_MESSAGE, tap.getAction());
        assertEquals(OmcPlayerAction.PlayPause.ordinal(), tap.getIntExtra(UtilityService.EXTRA_ACTION_ID, -1));
    }

    @Test
    public void progressComplicationShowsThePercentOnceThereIsProgressAndRefreshesOnChanges() {
        publishTitle(7, ContentType.eBook, now, null, null);
        List<ComplicationData> shown = new ArrayList<>();
        ComplicationProviderService provider = Robolectric.buildService(ComplicationProviderService_BookProgress.class).create().get();
        provider.onComplicationUpdate(5, ComplicationData.TYPE_RANGED_VALUE, host(shown));
        idle();
        assertTrue(shown.isEmpty());

        provider.onComplicationActivated(5, ComplicationData.TYPE_RANGED_VALUE, host(shown));
        publishProgress(7, ContentType.eBook, 42.7f);
        idle();
        // The phone part's own services start too; the refresh request is among the started ones.
        Intent refresh = shadowOf(app).getNextStartedService();
        while (refresh != null && !ComplicationProviderService.ACTION_COMPLICATION_UPDATE_REQUEST.equals(refresh.getAction())) {
            refresh = shadowOf(app).getNextStartedService();
        }
        assertEquals(ComplicationProviderService.ACTION_COMPLICATION_UPDATE_REQUEST, refresh == null ? null : refresh.getAction());
        provider.onComplicationUpdate(5, ComplicationData.TYPE_RANGED_VALUE, host(shown));
        idle();

        ComplicationData data = shown.get(0);
        assertEquals(42.7f, data.getValue(), 0.001f);
        assertEquals(100f, data.getMaxValue(), 0f);
        assertEquals("42%", data.getShortTitle().getText(app, now).toString());
        Intent tap = shadowOf(data.getTapAction()).getSavedIntent();
        assertEquals(UtilityService.ACTION_START_DEVICE_ACTIVITY, tap.getAction());
        assertEquals("/omc_start/open", tap.getStringExtra("extra_path"));
    }

    @Test
    public void remainingDaysAreRoundedAndTheirTextCountsDaysOnlyBeyondSixDays() {
        assertEquals(-1, (int) Utils.getRemainingDays(null));
        assertEquals(2, (int) Utils.getRemainingDays(new Date(now + 40 * HOUR)));
        assertEquals(0, (int) Utils.getRemainingDays(new Date(now + 11 * HOUR)));
        assertEquals("", Utils.getRemainingDaysText(app, null));
        assertEquals("Expires in 10 days", Utils.getRemainingDaysText(app, new Date(now + 10 * DAY)));
        String soon = Utils.getRemainingDaysText(app, new Date(now + 3 * DAY));
        assertTrue(soon, soon.startsWith("Expires ") && soon.contains("3"));
        assertFalse(soon, soon.equals("Expires in 3 days"));
    }

    private void publishTitle(int mediaId, ContentType type, long recent, Long expiration, byte[] cover) {
        DataMap media = new DataMap();
        media.putInt("extra_media_id", mediaId);
        media.putString("extra_title", "Title " + mediaId);
        media.putString("extra_creator", "Author " + mediaId);
        media.putLong("extra_recent", recent);
        if (expiration != null) {
            media.putLong("extra_expiration", expiration);
        }
        media.putInt("extra_content_type", type.ordinal());
        if (cover != null) {
            media.putAsset("extra_cover", Asset.createFromBytes(cover));
        }
        PutDataMapRequest request = PutDataMapRequest.create("/omc_start/title/odm" + mediaId);
        request.getDataMap().putDataMap("extra_media", media);
        request.getDataMap().putLong("extra_timestamp", now);
        Wearable.getDataClient(app).putDataItem(request.asPutDataRequest());
    }

    private void publishProgress(int mediaId, ContentType type, float progress) {
        DataMap values = new DataMap();
        values.putInt("extra_media_id", mediaId);
        values.putString("extra_content_type", type.name());
        values.putFloat("extra_progress", progress);
        PutDataMapRequest request = PutDataMapRequest.create("/omc_start/currentProgress");
        request.getDataMap().putDataMap("extra_progress", values);
        Wearable.getDataClient(app).putDataItem(request.asPutDataRequest());
    }

    private static byte[] cover() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private List<MessageEvent> listenOnPhone() {
        List<MessageEvent> heard = new ArrayList<>();
        Wearable.getMessageClient(app).addListener(heard::add);
        return heard;
    }

    /** The watch's player for the phone's audiobook mediaId (its odm id "odm" + mediaId), as the list opens it. */
    static Activity_Player openPlayer(int mediaId) {
        WearMediaNugget nugget = new WearMediaNugget();
        nugget.mediaId = mediaId;
        nugget.odmId = "odm" + mediaId;
        nugget.nodeId = "phone";
        nugget.contentType = ContentType.Audiobook;
        return Robolectric.buildActivity(Activity_Player.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Player.class)
                .putExtra("extra_medianugget", nugget)).setup().get();
    }

    static ComplicationManager host(List<ComplicationData> shown) {
        return new ComplicationManager() {
            @Override
            public void updateComplicationData(int complicationId, ComplicationData data) {
                shown.add(data);
            }
        };
    }

    private GridViewPager startMain() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        idle();
        return main.findViewById(R.id.gridViewPager);
    }

    /** Runs the UtilityService requests that the watch started, then delivers what they sent. */
    private void runStartedServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (UtilityService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(UtilityService.class, intent).create().handleIntent();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the AsyncTasks finish and runs what they and the data layer posted. */
    private void idle() {
        for (int round = 0; round < 3; round++) {
            waitFor(() -> running.get() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(GridViewPager pager, int id) {
        return ((TextView) pager.findViewById(id)).getText().toString();
    }

    private static void assertPlayerAction(MessageEvent event, int mediaId, OmcPlayerAction action) {
        assertEquals("/omc_start/player_action", event.getPath());
        ByteBuffer payload = ByteBuffer.wrap(event.getData());
        assertEquals(8, event.getData().length);
        assertEquals(mediaId, payload.getInt());
        assertEquals(action.ordinal(), payload.getInt());
    }
}
