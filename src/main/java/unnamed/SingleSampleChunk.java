/*
 * Loads one whole media sample from a data source straight into a single track output, then
 * commits it as one sample starting at startTimeUs. load requires output to be set, and
 * loadPosition persists between calls, so a repeated load reopens from the byte where the last one
 * stopped.
 */
package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A {@link MediaChunk} consisting of a single sample.
 */
public final class SingleSampleChunk extends MediaChunk {
	
	public final int sampleQueueIndex;
	public final ParserInput format;
	
	public boolean loadCompleted;
	public long loadPosition;
	
	public SingleSampleChunk(DataSource dataSource, DataSpec dataSpec, ParserInput trackFormat,
			int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex,
			int sampleQueueIndex, ParserInput format) {
		super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs,
				-9223372036854775807L, -9223372036854775807L, chunkIndex);
		this.sampleQueueIndex = sampleQueueIndex;
		this.format = format;
	}
	
	@Override
	public boolean isLoadCompleted() {
		return loadCompleted;
	}
	
	@Override
	public void cancelLoad() {
		// Thực hiện nothing
	}
	
	@Override
	public void load() throws IOException {
		DataSourceWrapper dataSource = this.dataSource;
		
		MediaSessionWrapper output = this.output;
		
		// Đảm bảo không rỗng
		StreamUtils.checkNotNull(output);
		
		for (SampleQueue sampleQueue : (SampleQueue[]) output.sampleQueues) {
			if (sampleQueue.sampleOffsetUs != 0L) {
				sampleQueue.sampleOffsetUs = 0L;
				sampleQueue.offsetChanged = true;
			}
		}
		
		// Load track output
		TrackOutput trackOutput = output.track(sampleQueueIndex);
		
		// Truyen thong tin dinh dang file can tach
		trackOutput.format(format);
		
		try {
			// Turns the opened length into an end position: with loadPosition 1000 and 500 bytes
			// left, the input ends at 1500, while -1 stays as an unknown length.
			long open = dataSource.open(dataSpec.subrange(loadPosition));
			if (open != -1)
				open = loadPosition + open;
			
			ExtractorInput input = new ExtractorInput(this.dataSource, loadPosition, open);
			
			int totalNumSamples = 0;
			
			// Each read's byte count is added before the next read, and the final -1 is never
			// added. Starting from zero, reads of 4096, 4096 and 1000 bytes leave loadPosition at
			// 9192, the size reported for the sample.
			while (totalNumSamples != -1) {
				loadPosition += totalNumSamples;
				totalNumSamples = trackOutput.sampleData(input, Integer.MAX_VALUE, true);
			}
			
			int sampleSize = (int) loadPosition;
			
			trackOutput.sampleMetadata(startTimeUs, 1, sampleSize, 0, null);
			
		} finally {
			XmlUtils.closeQuietly(dataSource);
		}
		
		loadCompleted = true;
	}
}
