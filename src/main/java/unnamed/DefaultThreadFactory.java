package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the image loader's worker threads; each runs its work at background priority.
 */
public final class DefaultThreadFactory implements ThreadFactory {

    public final int kind;

    public DefaultThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "ImageLoader-Idle");
    }
}
