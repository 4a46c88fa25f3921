/*
 * Groups an executor, scheduler, listener and settings in one object whose final fields keep the
 * constructor arguments as given, with no null checks.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionConfig
{
	public final Executor executor;
	public final TaskScheduler scheduler;
	public final TaskListener listener;
	public final TaskSettings settings;

	public ExecutionConfig(Executor executor, TaskScheduler scheduler, TaskListener listener, TaskSettings settings)
	{
		this.executor = executor;
		this.scheduler = scheduler;
		this.listener = listener;
		this.settings = settings;
	}
}
