/*
 * Worker that forwards tasks to an ExecutorBase, tagging immediate tasks with ioGroup and timed
 * tasks with computeGroup. Both groups are added to composite, which dispose() disposes. Once
 * disposed, execute ignores new tasks and schedule returns EmptyHandle.INSTANCE without calling
 * the executor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TaskScheduler extends WorkerBase {
   public final ExecutorBase scheduler;

   public final DisposableContainer ioGroup;
   public final DisposableContainer computeGroup;
   public final DisposableContainer composite;

   /**
    * Volatile so a dispose on one thread is seen by execute and schedule on other threads.
    */
   public volatile boolean disposed;

   public TaskScheduler(ExecutorBase scheduler) {
      this.scheduler = scheduler;
      this.ioGroup = new DisposableContainer(1);
      this.computeGroup = new DisposableContainer(0);
      this.composite = new DisposableContainer(1);

      composite.add(ioGroup);
      composite.add(computeGroup);
   }

   @Override
   public final void execute(Runnable run) {
      if (disposed) {
         return;
      }

      scheduler.schedule(run,null,ioGroup);
   }

   @Override
   public final DisposableHandle schedule(Runnable run, TimeUnit timeUnit) {
      if (disposed) {
         return EmptyHandle.INSTANCE;
      }

      return scheduler.schedule(run,timeUnit,computeGroup);
   }

   @Override
   public final void dispose() {
      // Once the flag is set, later calls do nothing.
      if (!disposed) {
         disposed = true;
         composite.dispose();
      }
   }
}
