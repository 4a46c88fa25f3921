package unnamed;

import com.google.android.exoplayer2.upstream.Loader.LoadErrorAction;
import java.io.IOException;

/**
 * The callbacks of loading, in two roles: a loader's callback hears how each load ended, and a
 * sequence loader's callback is asked to go on loading. An implementation takes one role; the
 * other role's methods are not for it and throw.
 */
public interface LoaderCallback {
    default void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        throw new UnsupportedOperationException();
    }

    default void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        throw new UnsupportedOperationException();
    }

    default LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount) {
        throw new UnsupportedOperationException();
    }

    /** Asks to be called to continue loading from source. */
    default void unregister(SequenceLoader source) {
        throw new UnsupportedOperationException();
    }
}
