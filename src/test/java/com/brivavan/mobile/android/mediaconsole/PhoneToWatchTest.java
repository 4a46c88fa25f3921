package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.view.GridViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.service.ComplicationProviderService_BookTitle;
import unnamed.MediaType;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImportTask;

/** A title that the phone publishes lands in the data layer as the watch reads it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneToWatchTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void publishedTitleReachesTheWatchWithItsDataMap() throws Exception {
        OmcService service = PhoneHost.start();
        List<DataItem> heard = new CopyOnWriteArrayList<>();
        Wearable.getDataClient(app).addListener(events -> events.forEach(event -> heard.add(event.getDataItem())));

        MediaNugget media = new MediaNugget();
        media.sequence = 7;
        media.title = "Audio Title";
        media.hash = "An Author";
        media.kind = MediaType.Audiobook;
        media.createdAt = new Date(1_000_000L);
        media.expiresAt = new Date(System.currentTimeMillis() + 86_400_000L);
        ImportTask.putDataLayer(media, null);
        LibraryCatalogueTest.await(() -> heard.size() >= 2);

        DataItem title = Wearable.getDataClient(app).getDataItems(Uri.parse("wear://phone/omc_start/title/7"))
                .getResult().iterator().next();
        DataMap sent = DataMapItem.fromDataItem(title).getDataMap();
        assertTrue(sent.getLong("extra_timestamp") > 0);
        DataMap extra = sent.getDataMap("extra_media");
        assertEquals(7, extra.getInt("extra_media_id"));
        assertEquals("Audio Title", extra.getString("extra_title"));
        assertEquals("An Author", extra.getString("extra_creator"));
        assertEquals(1_000_000L, extra.getLong("extra_recent"));
        assertEquals(media.expiresAt.getTime(), extra.getLong("extra_expiration"));
        assertEquals(MediaType.Audiobook.ordinal(), extra.getInt("extra_content_type"));
        // a title published without a marker resets the watch's progress
        DataItem progress = Wearable.getDataClient(app).getDataItems(Uri.parse("wear://phone/omc_start/currentProgress"))
                .getResult().iterator().next();
        assertEquals(0f, DataMapItem.fromDataItem(progress).getDataMap().getDataMap("extra_progress").getFloat("extra_progress", -1f), 0f);

        // an imported eBook is published too; the watch lists it beside the audiobook
        int book = EpubReadingTest.importBook(service);
        // the phone's publishing of the import is done before the watch opens, so the list hears only the delete below
        PhoneHost.awaitWork(System.currentTimeMillis() + 10_000);
        assertEquals(MediaType.eBook.ordinal(), DataMapItem.fromDataItem(Wearable.getDataClient(app).getDataItems(
                Uri.parse("wear://phone/omc_start/title/" + book)).getResult().iterator().next()).getDataMap().getDataMap("extra_media").getInt("extra_content_type"));
        Activity_Main watch = Robolectric.buildActivity(Activity_Main.class).setup().get();
        GridViewPager list = watch.findViewById(R.id.gridViewPager);
        LibraryCatalogueTest.await(() -> list.getAdapter() != null && list.getAdapter().getRowCount() >= 2);
        assertEquals(2, list.getAdapter().getRowCount());
        int[] icons = {R.drawable.format_icon_ebook, R.drawable.format_icon_audiobook};
        String[] titles = {"Tale", "Audio Title"};
        for (int row = 0; row < 2; row++) {
            list.setCurrentItem(row, 0);
            assertEquals(titles[row], ((TextView) list.findViewById(R.id.title)).getText().toString());
            assertEquals(icons[row], shadowOf(((ImageView) list.findViewById(R.id.contentType)).getDrawable()).getCreatedFromResId());
        }

        // the eBook on top has no cover: the title complication shows the default cover
        List<ComplicationData> shown = new CopyOnWriteArrayList<>();
        Robolectric.buildService(ComplicationProviderService_BookTitle.class).create().get()
                .onComplicationUpdate(5, ComplicationData.TYPE_LONG_TEXT, WatchPartTest.host(shown));
        LibraryCatalogueTest.await(() -> !shown.isEmpty());
        assertEquals(R.drawable.default_cover, shown.get(0).getSmallImage().getResId());
        // deleted on the phone while the list is open, it leaves the list, and the list's worker doesn't fail
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> failed = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failed.add(e));
        service.deleteMediaItem(book, false, true);
        LibraryCatalogueTest.await(() -> list.getAdapter().getRowCount() == 1);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(1, list.getAdapter().getRowCount());
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
