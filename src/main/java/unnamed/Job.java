package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A unit of work for the priority pool: higher priority runs first, and among equal priorities
 * the earlier job (lower sequence). priority is 1 low, 2 normal or 3 high.
 */
public class Job implements Runnable {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public final int priority;
    public final int sequence = SEQUENCE.incrementAndGet();
    public final Runnable work;

    public Job(int priority, Runnable work) {
        this.priority = priority;
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
