package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;

/**
 * Takes the server time loaded for a DASH source's UTC timing element: the clock offset is the
 * server time less the local time at load end. The manifest is processed whether or not the time
 * could be had.
 */
public final class UtcTimestampCallback implements Loader.Callback<ParsingLoadable<Long>> {
    public final DashSourceState source;

    public UtcTimestampCallback(DashSourceState source) {
        this.source = source;
    }

    @Override
    public void onLoadCompleted(ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        source.manifestEventDispatcher.loadCompleted(eventInfo(loadable, elapsedRealtimeMs, loadDurationMs), loadable.type);
        source.elapsedRealtimeOffsetMs = loadable.getResult() - elapsedRealtimeMs;
        source.processManifest(true);
    }

    @Override
    public void onLoadCanceled(ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        source.onLoadCanceled(loadable, elapsedRealtimeMs, loadDurationMs);
    }

    @Override
    public Loader.LoadErrorAction onLoadError(ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        source.manifestEventDispatcher.loadError(eventInfo(loadable, elapsedRealtimeMs, loadDurationMs), loadable.type, error, true);
        PlayerLog.error("DashMediaSource", "Failed to resolve time offset.", error);
        source.processManifest(true);
        return Loader.DONT_RETRY;
    }

    private static LoadEventInfo eventInfo(ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        return new LoadEventInfo(loadable.loadTaskId, loadable.dataSpec, loadable.getUri(), loadable.getResponseHeaders(), elapsedRealtimeMs, loadDurationMs, loadable.bytesLoaded());
    }
}
