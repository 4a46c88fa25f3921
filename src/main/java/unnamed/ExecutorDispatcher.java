/*
 * Wraps a plain Executor as a dispatcher that also implements DelayScheduler. dispatch hands
 * runnables to the executor; if a task is rejected, the context's job is cancelled and the task is
 * rerouted to DefaultDispatchers.fallback, so it still runs. Equality, hashing and toString all
 * follow the wrapped executor, and close shuts it down only when it is an ExecutorService.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements DelayScheduler {
   public final Executor executor;

   /**
    * For a ScheduledThreadPoolExecutor, invokes the Method held in
    * ExecutorReflection.removeFutureOnCancel with true. Other executors, a null method or any
    * invocation error leave the executor unchanged.
    */
   public ExecutorDispatcher(Executor executor) {
      this.executor = executor;
      Method method = ExecutorReflection.removeFutureOnCancel;

      // Optional setting applied through reflection; failures are ignored
      try {
         ScheduledThreadPoolExecutor scheduledExecutor;
         if (executor instanceof ScheduledThreadPoolExecutor) {
            scheduledExecutor = (ScheduledThreadPoolExecutor) executor;
         } else {
            scheduledExecutor = null;
         }

         if (scheduledExecutor != null) {
            method = ExecutorReflection.removeFutureOnCancel;
            if (method != null) {
               method.invoke(scheduledExecutor, Boolean.TRUE);
            }
         }
      } catch (Throwable e) {
      }
   }

   @Override
   public void close() {
      ExecutorService service;
      if (executor instanceof ExecutorService) {
         service = (ExecutorService) executor;
      } else {
         service = null;
      }

      if (service != null) {
         service.shutdown();
      }
   }

   /**
    * Two dispatchers are equal only when they wrap the same executor instance, which matches
    * hashCode's use of identityHashCode.
    */
   @Override
   public boolean equals(Object other) {
      return other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == this.executor;
   }

   @Override
   public void dispatch(DispatchContext context, Runnable runnable) {
      try {
         executor.execute(runnable);
      } catch (RejectedExecutionException e) {
         CancellationException cancellation = new CancellationException("The task was rejected");
         cancellation.initCause(e);
         ContextJobs.cancel(context, cancellation);
         DefaultDispatchers.fallback.dispatch(context, runnable);
      }
   }

   @Override
   public int hashCode() {
      return System.identityHashCode(this.executor);
   }

   @Override
   public String toString() {
      return this.executor.toString();
   }
}
