/*
 * Single-instance Executor that posts each command to a static main-Looper Handler, so commands
 * run on the main thread in order, later even when execute is called there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    MainThreadExecutor() {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        mainHandler.post(command);
    }
}
