package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of a download pool: non-daemon, normal priority, named after the pool and
 * numbered from 1.
 */
public final class DownloadThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public DownloadThreadFactory(String poolName) {
        this.namePrefix = "FileDownloader-" + poolName;
        this.group = Thread.currentThread().getThreadGroup();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
