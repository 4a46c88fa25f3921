/*
 * Wraps an upstream SampleStream for a ClippedMediaPeriod. While the period reports a pending
 * initial discontinuity, reads return -3 and the stream is not ready; otherwise calls go upstream.
 * Reads are cut at the clip end: the first buffer at or past endUs becomes a flag-4 buffer, which
 * eosSent then repeats on every later read. Formats also drop their encoder delay or padding when
 * the matching clip edge is set.
 */
package unnamed;

public final class GatedSampleStream implements SampleStream {

    public final ClippedMediaPeriod gate;
    public final SampleStream upstream;
    public boolean eosSent;

    public GatedSampleStream(ClippedMediaPeriod gate, SampleStream upstream) {
        this.gate = gate;
        this.upstream = upstream;
    }

    @Override
    public boolean a() {
        return !gate.hasPendingInitialDiscontinuity() && upstream.a();
    }

    @Override
    public void c() {
        upstream.c();
    }

    @Override
    public int d(final long positionUs) {
        if (gate.hasPendingInitialDiscontinuity()) {
            return -3;
        }
        return upstream.d(positionUs);
    }

    @Override
    public int e(final ContextHolder2 formatHolder, final BaseBuffer buffer, final int readFlags) {
        if (gate.hasPendingInitialDiscontinuity()) {
            return -3;
        }
        if (eosSent) {
            buffer.flags = 4;
            return -4;
        }
        // Read before the upstream read, so the end check below uses the buffered position from
        // before this read.
        final long bufferedPositionUs = gate.getBufferedPositionUs();
        final int result = upstream.e(formatHolder, buffer, readFlags);
        if (result == -5) {
            ParserInput format = (ParserInput) formatHolder.format;
            format.getClass();
            int encoderDelay = format.encoderDelay, encoderPadding = format.encoderPadding;
            // The format is rebuilt only when either value is non-zero. With startUs 5000000 and
            // endUs Long.MIN_VALUE, a delay of 576 becomes 0 and the padding is kept.
            if (encoderDelay != 0 || encoderPadding != 0) {
                // Clear gapless playback metadata if the stream has been clipped.
                if (gate.startUs != 0) {
                    encoderDelay = 0;
                }
                if (gate.endUs != Long.MIN_VALUE) {
                    encoderPadding = 0;
                }

                final FormatBuilder formatbuilder = format.buildUpon();
                formatbuilder.encoderDelay = encoderDelay;
                formatbuilder.encoderPadding = encoderPadding;
                formatHolder.format = formatbuilder.build();
            }
            return -5;
        }
        if (gate.endUs != Long.MIN_VALUE) {
            // Clipping ends the stream on a -4 result at or after endUs, or on a -3 result when
            // the gate's buffered position was Long.MIN_VALUE and the buffer is not waiting.
            if (result == -4 && buffer.timeUs >= gate.endUs || result == -3 && bufferedPositionUs == Long.MIN_VALUE && !buffer.waiting) {
                buffer.reset();
                buffer.flags = 4;
                eosSent = true;
                return -4;
            }
        }
        return result;
    }
}
