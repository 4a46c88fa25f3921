package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import java.io.Closeable;

/**
 * The media extractors' checks and stream helper, under the short names they call: e checks an
 * argument, h checks that a state is set, k closes a stream quietly.
 */
public final class ys1 {
    private ys1() {
    }

    public static void e(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static <T> T h(T reference) {
        return Assertions.checkStateNotNull(reference);
    }

    public static void k(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
