/*
 * Log writer that prints each message as one line to a PrintStream when kind is 0, or to a
 * PrintWriter otherwise.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class SinkLogger extends AppUtils {
    public final int kind;
    /**
     * Must be a PrintStream for kind 0 and a PrintWriter otherwise; a mismatch fails with
     * ClassCastException on the first line written.
     */
    public final Object sink;

    public SinkLogger(int kind, Object sink) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final void writeLine(String message) {
        switch (kind) {
            case 0 -> ((PrintStream) sink).println((Object) message);
            default -> ((PrintWriter) sink).println((Object) message);
        }
    }
}
