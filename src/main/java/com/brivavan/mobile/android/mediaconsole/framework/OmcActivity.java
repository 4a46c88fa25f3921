/*
 * Base screen for the app: it binds OmcService while started, listens for three service broadcasts
 * while resumed, builds the navigation drawer and applies the day or night theme from preferences.
 * onStart binds and onStop unbinds; onResume registers the receivers that onPause removes.
 * applyTheme must run before views are inflated and records activeTheme, and onResume later
 * restarts the screen when the stored color scheme no longer matches it. setupDrawer builds
 * nothing until service is set. The static lastSyncTime is shared by every instance, so the daily
 * sync runs at most once per interval in a process.
 */
package com.brivavan.mobile.android.mediaconsole.framework;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;

import java.util.ArrayList;

import org.w3c.dom.NodeList;

import unnamed.ActivationStore;
import unnamed.ActivityEventReceiver;
import unnamed.ConsoleController;
import unnamed.ScreenType;
import unnamed.DrawerToggle;
import unnamed.LayoutManagerState;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.ReceiverCompat;
import unnamed.SetupTask;
import unnamed.StreamUtils;
import unnamed.UncaughtHandler;
import unnamed.XmlUtils;

public abstract class OmcActivity extends AppCompatActivity {
    public static int lastTheme = -1;
    /**
     * Shared by all screens in the process and starts at 0, so the first onResume after the
     * process starts can sync.
     */
    public static long lastSyncTime = 0L;
    /** The title the service last opened, or -1 once it is closed. */
    public static int openMediaId = -1;
    /**
     * 24 h = 86,400,000 ms between syncs.
     */
    public final int syncIntervalMillis = 24 * 60 * 60 * 1000;

    public DrawerLayout drawerLayout = null;
    public DrawerToggle drawerToggle = null;
    public RecyclerView drawerList;
    public OmcService service;
    public Toolbar toolbar;
    public View contentHolder = null;
    /**
     * Stays -1 until applyTheme runs; onResume skips the restart check while it is -1.
     */
    public int activeTheme = -1;

    public final void bindContentHolder() {
        contentHolder = findViewById(R.id.contentHolder);
    }

    /**
     * Does nothing beyond locating drawerLayout until drawerList and service both exist. The
     * adapter is built on first use or when refresh is true; the toggle is created only once and
     * then synced on each call.
     */
    public void setupDrawer(boolean refresh) {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        if (drawerList == null) {
            setupLeftDrawer();
        }
        if (drawerList != null && service != null) {
            if (drawerList.getAdapter() == null || refresh) {
                ArrayList<ScreenType> destinations = new ArrayList<>();
                // The first entry depends on the library: ManageLibraries once the service counts
                // any media, otherwise LibraryFinder.
                destinations.add(service.countMedia() > 0 ? ScreenType.ManageLibraries : ScreenType.LibraryFinder);
                destinations.add(ScreenType.Bookshelf);
                destinations.add(ScreenType.Account);
                destinations.add(ScreenType.Settings);
                destinations.add(ScreenType.Files);
                destinations.add(ScreenType.History);
                destinations.add(ScreenType.Help);
                destinations.add(ScreenType.About);
                OmcService service = this.service;
                LayoutManagerState layoutManagerState = new LayoutManagerState();
                layoutManagerState.activity = this;
                layoutManagerState.service = service;
                layoutManagerState.destinations = destinations;
                if (service != null) {
                    layoutManagerState.counts = service.getCounts(true);
                }
                RecyclerView drawerList = this.drawerList;
                // The existing adapter is cast to LayoutManagerState, so the list must not hold
                // any other adapter type.
                RecyclerView.Adapter previousLayoutManager = drawerList.getAdapter();
                if (previousLayoutManager != null) {
                    // keep the previous drawer position
                    layoutManagerState.position = ((LayoutManagerState)previousLayoutManager).position;
                    layoutManagerState.offset = ((LayoutManagerState)previousLayoutManager).offset;
                }
                drawerList.setAdapter(layoutManagerState);
            }
            if (drawerToggle == null) {
                DrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, R.string.menu_open, R.string.menu_close);
                this.drawerToggle = drawerToggle;
                DrawerLayout drawerLayout = this.drawerLayout;
                // replace the current drawer listener with the new toggle
                drawerLayout.setDrawerListener(drawerToggle);
            }
            // syncState makes the indicator match whether the drawer is open.
            drawerToggle.syncState();
        }
    }

    /**
     * epubColorScheme 1 selects the night theme and any other value the day theme; setTheme only
     * takes effect for views inflated afterwards.
     */
    public final void applyTheme(boolean force) {
        AppUtils.initPreferences(this);
        int theme = AppUtils.preferences.getInt("epubColorScheme", 0) == 1
            ? R.style.OmcThemeNight : R.style.OmcThemeDay;
        activeTheme = theme;
        setTheme(theme);
    }

    /**
     * If leftDrawer is absent or not a RecyclerView, the exception is swallowed and drawerList
     * stays null, which makes setupDrawer skip the drawer.
     */
    public final void setupLeftDrawer() {
        try {
            if (drawerList == null) {
                drawerList = (RecyclerView) findViewById(R.id.leftDrawer);
                RecyclerView view = drawerList;
                view.setHasFixedSize(true);
                view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            }
        }
        catch (Throwable ignored) { }
    }

    /**
     * Registered in onResume for SourceListChangeEvent; messageReceiver takes OmcServiceMessage
     * and partStatusReceiver takes PartStatusChangeEvent.
     */
    public final ActivityEventReceiver sourceListReceiver
        = new ActivityEventReceiver(this, 0);
    public BroadcastReceiver messageReceiver =
        new ActivityEventReceiver(this, 2);

    public final ActivityEventReceiver partStatusReceiver = new ActivityEventReceiver(this, 1);
    /**
     * Created in onCreate and cleared on configuration changes and in onStop.
     */
    public ConsoleController sessionState;

    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(24, this);

    /**
     * An open drawer is closed first. Otherwise, on the first screen of a task or one opened with
     * the splash extra, a present toggle that shows no drawer indicator clears the session flag
     * and finishes instead of the default back action.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout == null || !drawerLayout.isDrawerVisible(drawerList)) {
            boolean splash = getIntent().getBooleanExtra("splash", false);
            if (splash || isTaskRoot()) {
                ActionBarDrawerToggle toggle = this.drawerToggle;
                if (toggle != null && !toggle.isDrawerIndicatorEnabled()) {
                    ActivationStore.setSessionFlag(this, false);
                    finish();
                    return;
                }
            }
            super.onBackPressed();
        }
        else {
            drawerLayout.closeDrawer(drawerList);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        sessionState.clear();
        super.onConfigurationChanged(configuration);
        // Forwarded so the toggle's indicator fits the new configuration.
        ActionBarDrawerToggle toggle = this.drawerToggle;
        if (toggle != null) {
            toggle.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ConsoleController state = new ConsoleController();
        state.listener = null;
        // Process-wide: each activity created replaces the handler set by the one before it.
        Thread.setDefaultUncaughtExceptionHandler(
            (Thread.UncaughtExceptionHandler) new UncaughtHandler(0, this));
        this.sessionState = state;
        // Analytics is only initialised when statistics are enabled in the application.
        if (OmcApplication.instance.statsEnabled) {
            FirebaseAnalytics.getInstance(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Uses drawerToggle only when setupDrawer has created it.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            handled = true;
        }
        else if (item.getItemId() == android.R.id.home) {
            // Home or up always finishes this screen; on a task root or splash launch with the
            // indicator hidden, the session flag is cleared first, as in onBackPressed.
            boolean splash = getIntent().getBooleanExtra("splash", false);
            if (splash || isTaskRoot()) {
                ActionBarDrawerToggle toggle = this.drawerToggle;
                if (toggle != null && !toggle.isDrawerIndicatorEnabled()) {
                    ActivationStore.setSessionFlag(this, false);
                }
            }
            finish();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        // Unregisters all three receivers even after an onResume that restarted the screen and
        // registered none, so these calls must cope with receivers that are not registered.
        StreamUtils.unregisterQuietly(this, messageReceiver);
        StreamUtils.unregisterQuietly(this, partStatusReceiver);
        StreamUtils.unregisterQuietly(this, sourceListReceiver);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on request 71 when the first result equals 0: the current intent's data and
        // type are reopened through Activity_Splash with read access granted (setFlags replaces
        // any other flags), and this screen finishes even if that launch throws. Any other result
        // leaves the screen as it is.
        if (requestCode == 71) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Intent intent = getIntent();
                if (intent != null) {
                    try {
                        Intent viewIntent = new Intent(this, Activity_Splash.class);
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setDataAndType(intent.getData(), intent.getType());
                        viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(viewIntent);
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.initPreferences(this);
        int theme = AppUtils.preferences.getInt("epubColorScheme", 0) == 1
            ? R.style.OmcThemeNight : R.style.OmcThemeDay;
        // restart the activity when the color scheme changed
        if (activeTheme != -1 && activeTheme != theme) {
            // The intent is copied before finish so the restarted screen gets the same extras and
            // data; no receivers are registered on this path.
            Intent intent = new Intent(getIntent());
            finish();
            startActivity(intent);
        }
        else {
            ReceiverCompat.register(this, messageReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OmcServiceMessage"), 2);
            ReceiverCompat.register(this, partStatusReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.PartStatusChangeEvent"), 2);
            ReceiverCompat.register(this, sourceListReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.SourceListChangeEvent"), 2);
        }
        // hash stays empty unless the activation document yields a value, and the task still runs
        // with it empty.
        String hash = "";
        AppUtils.initPreferences(this);
        if (AppUtils.preferences.getString("adobeDevice", null) != null) {
            // The timestamp is updated before the task starts, so a missing id or a failed sync
            // still waits a full interval; a sync 23 hours ago is skipped, one 25 hours ago runs.
            if (lastSyncTime < (System.currentTimeMillis() - ((long) syncIntervalMillis))) {
                lastSyncTime = System.currentTimeMillis();
                String signature = AppUtils.getAdobeId(this);
                if (signature != null) {
                    try {
                        // The activation document is loaded once and reused from ActivationStore
                        // unless it is missing or has no children.
                        if (ActivationStore.document == null || !ActivationStore.document.hasChildNodes()) {
                            ActivationStore.document = ActivationStore.loadDocument(this);
                        }
                        NodeList nodes = ActivationStore.document.getElementsByTagName("username");
                        if (nodes.getLength() > 0) {
                            hash = XmlUtils.readValue(nodes.item(0), "method");
                        }
                    }
                    catch (Throwable throwable) {
                    }
                    // Runs on the shared thread pool rather than AsyncTask's serial executor, with
                    // the application context, the id and the hash.
                    new SetupTask(3, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{getApplicationContext(), signature, hash});
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setClass(this, OmcService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if needed; onStop
        // undoes the binding.
        bindService(intent, serviceConnection, 1);
    }

    @Override
    public void onStop() {
        // Unbinding here mirrors onStart, and sessionState is cleared as well.
        StreamUtils.unbindQuietly(this, serviceConnection);
        ConsoleController state = sessionState;
        if (state != null) {
            state.clear();
        }
        super.onStop();
    }
}
