package unnamed;

import android.content.Context;

/**
 * The process-wide handler of a crash: the error is logged (and reported when stats are on,
 * AppUtils.reportUncaughtException, which also closes the activity of kind 0), then handed to
 * the handler that was in place before the app's, which ends the process as usual. Kind 0 is set
 * by each phone screen (target an OmcActivity), kind 1 by OmcService.
 */
public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public final int kind;
    public final Object target;
    public final Thread.UncaughtExceptionHandler previous;

    public UncaughtHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Screens replace each other's handler; only the one before the app's is kept.
        this.previous = current instanceof UncaughtHandler ? ((UncaughtHandler) current).previous : current;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable t) {
        try {
            AppUtils.reportUncaughtException((Context) this.target, t);
        } catch (Throwable ignored) {
        }
        if (this.previous != null) {
            this.previous.uncaughtException(thread, t);
        }
    }
}
