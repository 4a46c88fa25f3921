/*
 * setPoolSize keeps the core and maximum sizes equal, and submit runs every job as a
 * PriorityFutureTask.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool whose size can be changed at runtime and which wraps submitted jobs in futures.
 */
public final class ResizableThreadPoolExecutor
	extends ThreadPoolExecutor {

	public ResizableThreadPoolExecutor(int minWorkers, int maxWorkers, long waitKeepAlive, TimeUnit timeUnit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(minWorkers, maxWorkers, waitKeepAlive, timeUnit, workQueue, threadFactory);
	}

	public void setPoolSize(final int count) {
		// ThreadPoolExecutor rejects a core size above the maximum, so growing raises the maximum
		// first and shrinking lowers the core first. Going from 4 to 8 sets max then core, and
		// going from 8 to 2 sets core then max.
		if (count > getMaximumPoolSize()) {
			setMaximumPoolSize(count);
			setCorePoolSize(count);
		} else {
			setCorePoolSize(count);
			setMaximumPoolSize(count);
		}
	}

	@Override
	public Future<?> submit(Runnable runnable) {
		// The argument must be a Job; any other Runnable fails the cast.
		PriorityFutureTask future = new PriorityFutureTask((Job) runnable);
		execute(future);
		return future;
	}
}
