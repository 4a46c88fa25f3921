/*
 * Wraps a one-thread scheduled executor, so its tasks run one at a time, and keeps a slot for the
 * pending task's future.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class SingleThreadScheduler
{
	public final ScheduledExecutorService executor;
	public ScheduledFuture pendingTask;

	public SingleThreadScheduler()
	{
		this.executor = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
		this.pendingTask = null;
	}
}
