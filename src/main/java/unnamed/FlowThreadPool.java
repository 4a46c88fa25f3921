/*
 * Pairs an owning MediaDatabase with an empty pending list and a single-thread executor whose
 * threads are named from the flow index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FlowThreadPool {
    public final MediaDatabase owner;
    public final ArrayList pending;
    public final ThreadPoolExecutor executor;

    public FlowThreadPool(MediaDatabase owner, int flowIndex) {
        this.owner = owner;
        this.pending = new ArrayList<>();
        String threadName = CursorUtils.buildName(flowIndex, "Flow-");
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        // One core thread, one maximum thread and an unbounded queue run tasks one at a time in
        // order; allowCoreThreadTimeOut lets the idle thread end after 15 seconds.
        ThreadPoolExecutor newThreadPool = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, linkedBlockingQueue, new DownloadThreadFactory(threadName));
        newThreadPool.allowCoreThreadTimeOut(true);
        this.executor = newThreadPool;
    }

}
