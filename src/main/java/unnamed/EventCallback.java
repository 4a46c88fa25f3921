/*
 * Callback with two entry points: one receives a TimestampAdjuster, ExtractorOutput and
 * TrackIdGenerator together, the other a ParsableByteArray.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public interface EventCallback {

  void onEventWithData(TimestampAdjuster event, ExtractorOutput data, TrackIdGenerator source);

  void onEvent(ParsableByteArray eventIn);
}
