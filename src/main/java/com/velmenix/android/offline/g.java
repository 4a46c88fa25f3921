package com.velmenix.android.offline;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The one download manager of the Velmenix offline downloads: its index in the app's database and the
 * downloaded media in a cache under files/velmenix_downloads, fetched over HTTP.
 */
public final class g {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager a(Context context) {
        if (downloadManager == null) {
            Context app = context.getApplicationContext();
            StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(app);
            SimpleCache cache = new SimpleCache(new File(app.getFilesDir(), "velmenix_downloads"), new NoOpCacheEvictor(), database);
            downloadManager = new DownloadManager(app, database, cache, new DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(2));
        }
        return downloadManager;
    }
}
