/*
 * Creates threads named from the measurement- prefix and a counter shared by every instance, so
 * each new thread gets the next number, starting at 1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class MeasurementThreadFactory implements ThreadFactory {
    public static final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        String threadId = CursorUtils.concat(threadCount.incrementAndGet(), "measurement-");
        return new Thread(runnable, threadId);
    }
}
