/*
 * Creates threads that all share one fixed name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String threadName;

    public NamedThreadFactory(String str, int i) {
        this.mode = i;
        this.threadName = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = this.mode;
        // Mode 0 raises each thread to priority 10, which is Thread.MAX_PRIORITY. Any other mode
        // keeps the priority inherited from the creating thread.
        if (i != 0) {
            return new Thread(runnable, this.threadName);
        }
        Thread thread = new Thread(runnable, this.threadName);
        thread.setPriority(10);
        return thread;
    }
}
