/*
 * ExecutorBase built from a ThreadFactory that adds a public mutable long counter, starting at
 * zero.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class CountingThreadPoolExecutor extends ExecutorBase {
    public long counter;

    public CountingThreadPoolExecutor(ThreadFactory factory) {
        super(factory);
        this.counter = 0L;
    }
}
