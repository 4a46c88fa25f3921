/*
 * Segment index driven by URL templates. It builds the initialization and per-segment URIs by
 * filling templates with the representation id, segment number, bitrate and start time, and counts
 * segments from an explicit timeline, a last segment number, or the period duration, in that order
 * of preference.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

public final class SegmentTemplateIndex extends SegmentIndexBase {

    public final UrlTemplate initTemplate;
    public final UrlTemplate mediaTemplate;
    /**
     * A value of -1 means no last number was given, which sends getSegmentCount to the duration
     * calculation.
     */
    public final long lastSegmentNumber;

    public SegmentTemplateIndex(UriRange initialization, long timescale, long presentationTimeOffset,
        long startNumber, long endNumber, long duration, List<TimelineSegment> segmentTimeline,
        long availabilityTimeOffsetUs, UrlTemplate initializationTemplate, UrlTemplate mediaTemplate, long periodStartUnixTimeUs,
        long periodDurationUs) {
        super(
            initialization,
            timescale,
            presentationTimeOffset,
            startNumber,
            duration,
            segmentTimeline,
            availabilityTimeOffsetUs,
            periodStartUnixTimeUs,
            periodDurationUs);
        this.initTemplate = initializationTemplate;
        this.mediaTemplate = mediaTemplate;
        this.lastSegmentNumber = endNumber;
    }

    @Override
    public UriRange getInitializationUri(MediaRepresentation representation) {
        // Without an initialization template, the fixed initialization range held by the
        // superclass is returned.
        if (initTemplate != null) {
            String urlString = initTemplate.buildUri(representation.format.id,
                /* segmentNumber= */ 0,
                representation.format.bitrate,
                /* timeUs= */ 0);
            return new UriRange(/* start= */ 0, /* length= */ -1, urlString);
        } else {
            return initialization;
        }
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
        List<TimelineSegment> segmentTimeline = this.segmentTimeline;
        if (segmentTimeline != null) {
            return segmentTimeline.size();
        } else if (lastSegmentNumber != -1) {
            // Segments are numbered inclusively, so start 1 and end 10 give 10 segments.
            return lastSegmentNumber - startNumber + 1;
        } else if (periodDurationUs != -9223372036854775807L) {
            // BigInteger keeps the product of microseconds and timescale from overflowing a long.
            // For example, 10000000 us with timescale 1000 and duration 4000 gives 10000000000 /
            // 4000000000 = 2.5, rounded up to 3 segments.
            BigInteger numerator =
                BigInteger.valueOf(periodDurationUs).multiply(BigInteger.valueOf(timescale));
            BigInteger denominator =
                BigInteger.valueOf(duration).multiply(BigInteger.valueOf(1000000L));
            int sdkInt = SystemInfo.sdkInt;
            return new BigDecimal(numerator).divide(new BigDecimal(denominator), 0, RoundingMode.CEILING)
                .toBigIntegerExact().longValue();
        } else {
            // Without a timeline, a last number or a usable period duration, the count is -1.
            return -1;
        }
    }

    @Override
    public UriRange getSegmentUri(MediaRepresentation representation, long segmentIndex) {
        long time;
        List<TimelineSegment> segmentTimeline = this.segmentTimeline;
        if (segmentTimeline != null) {
            // Segment numbers are offset by startNumber to index the timeline; without one, start
            // time is the offset times duration, so startNumber 1, segment 3 and duration 4000
            // give 8000 timescale units.
            time = segmentTimeline.get((int) (segmentIndex - startNumber)).startTime;
        } else {
            time = (segmentIndex - startNumber) * duration;
        }
        ParserInput format = representation.format;
        String uriString = mediaTemplate.buildUri(format.id, segmentIndex, format.bitrate, time);
        return new UriRange(/* start= */ 0, /* length= */ -1, uriString);
    }
}
