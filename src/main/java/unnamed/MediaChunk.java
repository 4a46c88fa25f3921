/*
 * Base for a loadable piece of media covering startTimeUs to endTimeUs. It keeps the DataSpec to
 * load and the track type, format, selection reason and data. The upstream DataSource is wrapped
 * in a StatsDataSource, which records what is read through it.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.StatsDataSource;

public abstract class MediaChunk implements Loadable {
    public final DataSpec dataSpec;
    public final StatsDataSource dataSource;
    public final int trackType;
    public final ParserInput trackFormat;
    public final int trackSelectionReason;
    public final Object trackData;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long id;

    public MediaChunk(DataSource upstream, DataSpec dataSpec, int trackType, ParserInput trackFormat, int trackSelectionReason, Object trackData, long startTimeUs, long endTimeUs) {
        // wrap upstream
        this.dataSource = new StatsDataSource(upstream);
        this.dataSpec = dataSpec;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackData = trackData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;

        // getAndIncrement hands out the counter's current value, so each new chunk takes the next
        // number from the counter shared by all chunks.
        this.id = IdGenerator.counter.getAndIncrement();
    }
}
