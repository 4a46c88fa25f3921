package com.brivavan.mobile.android.mediaconsole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.CreatorNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BookmarkType;
import unnamed.MediaDatabase;
import unnamed.MediaType;

/** Both home-screen widgets show the last played title and how much of it was heard on APPWIDGET_UPDATE. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ProviderUpdates.class)
public class WidgetTest {
    @After
    public void end() {
        PhoneHost.end();
    }

    /**
     * The host's update by provider name, which the stock shadow leaves out: it updates each of the provider's widgets,
     * on the main thread, as a launcher applies the views it is sent, whichever thread sent them.
     */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            new Handler(Looper.getMainLooper()).post(() -> updateAppWidget(getAppWidgetIds(provider), views));
        }
    }

    @Test
    public void widgetsShowTheLastPlayedTitle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int large = widgets.createWidget(OmcAppWidgetProviderLarge.class, R.layout.widget_large);
        int small = widgets.createWidget(OmcAppWidgetProviderSmall.class, R.layout.widget_small);
        // Each widget updates on its own background thread; the first updates end before the title is stored.
        PhoneHost.awaitWork(System.currentTimeMillis() + 10_000);

        Media media = new Media();
        media.identifier = "odm-1";
        media.title = "Tide Atlas";
        media.author = "A Sea Story";
        media.kind = MediaType.Audiobook;
        media.createdAt = new Date();
        CreatorNugget creator = new CreatorNugget();
        creator.name = "Ada North";
        creator.role = "Author";
        creator.fileAs = "North, Ada";
        media.creators.add(creator);
        MediaDatabase db = new MediaDatabase(app, 10);
        BookmarkNugget last = new BookmarkNugget();
        last.mediaId = db.saveMedia(media);
        for (int order = 1; order <= 2; order++) {
            PartNugget part = new PartNugget();
            part.startIndex = last.mediaId;
            part.order = order;
            part.count = 300;
            db.savePart(part);
        }
        last.partNumber = 2;
        last.position = 60000;
        last.type = BookmarkType.Last;
        db.saveBookmark(last);

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        ShadowLooper.idleMainLooper();
        PhoneHost.awaitWork(System.currentTimeMillis() + 10_000);
        ShadowLooper.idleMainLooper();

        View view = widgets.getViewFor(large);
        assertEquals("Tide Atlas", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Ada North", ((TextView) view.findViewById(R.id.creator)).getText().toString());
        assertEquals("60% listened", ((TextView) view.findViewById(R.id.progress)).getText().toString());
        widgets.getViewFor(small).findViewById(R.id.widgetLayout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_AudioPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals((int) last.mediaId, open.getIntExtra("mediaId", -1));
    }

    @Test
    public void widgetsOfferTheSplashScreenOnceTheirTitleIsGone() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Media media = new Media();
        media.identifier = "odm-1";
        media.title = "Tide Atlas";
        media.kind = MediaType.Audiobook;
        media.createdAt = new Date();
        MediaDatabase db = new MediaDatabase(app, 10);
        BookmarkNugget last = new BookmarkNugget();
        last.mediaId = db.saveMedia(media);
        last.type = BookmarkType.Last;
        db.saveBookmark(last);
        // The widgets show the last played title, then are updated for a title no longer in the database.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int large = widgets.createWidget(OmcAppWidgetProviderLarge.class, R.layout.widget_large);
        int small = widgets.createWidget(OmcAppWidgetProviderSmall.class, R.layout.widget_small);
        PhoneHost.awaitWork(System.currentTimeMillis() + 10_000);
        app.sendBroadcast(new Intent("com.brivavan.mobile.android.mediaconsole.OmcWidgetUpdateEvent").putExtra("mediaId", 999));
        ShadowLooper.idleMainLooper();
        PhoneHost.awaitWork(System.currentTimeMillis() + 10_000);
        ShadowLooper.idleMainLooper();

        widgets.getViewFor(small).findViewById(R.id.thumbnail).performClick();
        assertEquals(Activity_Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widgets.getViewFor(large).findViewById(R.id.thumbnail).performClick();
        assertEquals(Activity_Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
