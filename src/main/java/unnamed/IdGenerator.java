package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Information about one load of a media source, for load events. counter (also read as idSource)
 * hands out the ids of loads and chunks in order.
 */
public final class IdGenerator {
    public static final AtomicLong counter = new AtomicLong();
    public static final Object idSource = counter;

    public final long loadTaskId;
    public final DataSpec dataSpec;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    /** A load that has started. */
    public IdGenerator(long loadTaskId, DataSpec dataSpec, long elapsedRealtimeMs) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = dataSpec;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = 0;
        this.bytesLoaded = 0;
    }

    /** A load that has ended. */
    public IdGenerator(long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.loadTaskId = 0;
        this.dataSpec = null;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
