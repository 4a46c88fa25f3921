package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.SntpClient;

import java.io.IOException;

/**
 * The manifest loading state of a DASH source, as ObjectAdapter's manifest callback reads and
 * updates it: the served DASH source keeps these private, so the callback works on this holder.
 * processManifest hands the manifest on to manifestListener and, for a live manifest, schedules
 * refreshManifestRunnable for the next reload.
 */
public final class DashSourceState {
    public MediaSourceEventListener.EventDispatcher manifestEventDispatcher = new MediaSourceEventListener.EventDispatcher();
    public LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public DataSource dataSource;
    public Loader loader;
    public Handler handler;
    public Runnable refreshManifestRunnable;
    public Runnable manifestListener;

    public DashManifest manifest;
    public IOException manifestFatalError;
    public boolean manifestLoadPending;
    public long manifestLoadStartTimestampMs;
    public long manifestLoadEndTimestampMs;
    public final Object manifestUriLock = new Object();
    public Uri manifestUri;
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;
    public long expiredManifestPublishTimeUs = -9223372036854775807L;
    public int staleManifestReloadAttempt;
    public int firstPeriodId;

    public void processManifest(boolean scheduleRefresh) {
        if (manifestListener != null) {
            manifestListener.run();
        }
        if (scheduleRefresh && manifest.dynamic && refreshManifestRunnable != null) {
            // A live manifest without an update period is reloaded after 5 seconds.
            long minUpdatePeriodMs = manifest.minUpdatePeriodMs == 0 ? 5000 : manifest.minUpdatePeriodMs;
            long nextLoadTimestampMs = manifestLoadStartTimestampMs + minUpdatePeriodMs;
            handler.postDelayed(refreshManifestRunnable, Math.max(0, nextLoadTimestampMs - SystemClock.elapsedRealtime()));
        }
    }

    /** Takes the clock offset from an NTP server, then processes the manifest either way. */
    public void loadNtpTimeOffset() {
        SntpClient.initialize(loader, new SntpClient.InitializationCallback() {
            @Override
            public void onInitialized() {
                elapsedRealtimeOffsetMs = SntpClient.getElapsedRealtimeOffsetMs();
                processManifest(true);
            }

            @Override
            public void onInitializationFailed(IOException error) {
                PlayerLog.error("DashMediaSource", "Failed to resolve time offset.", error);
                processManifest(true);
            }
        });
    }

    public void onLoadCanceled(ParsingLoadable<?> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        LoadEventInfo loadEventInfo = new LoadEventInfo(loadable.loadTaskId, loadable.dataSpec, loadable.getUri(), loadable.getResponseHeaders(), elapsedRealtimeMs, loadDurationMs, loadable.bytesLoaded());
        manifestEventDispatcher.loadCanceled(loadEventInfo, loadable.type);
    }
}
