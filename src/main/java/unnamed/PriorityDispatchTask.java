/*
 * Runnable that wraps task and listener in a FutureRunnable and hands it to the dispatcher's
 * executor. mode picks the FutureRunnable's third argument: 0 passes 0, 1 passes 2, and any other
 * mode passes 1, so mode and that argument match only for mode 0.
 */
package unnamed;

public final class PriorityDispatchTask implements Runnable {
    public final int mode;
    public final TaskDispatcher dispatcher;
    public final ObjectAdapter listener;
    public final Runnable task;

    public PriorityDispatchTask(TaskDispatcher dispatcher, Runnable task, ObjectAdapter listener, int mode) {
        super();
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                TaskDispatcher dispatcher = this.dispatcher;
                // getClass() throws NullPointerException if dispatcher is null, before any
                // FutureRunnable is built.
                dispatcher.getClass();
                FutureRunnable future = new FutureRunnable(this.task, this.listener, 0);
                dispatcher.executor.execute(future);
                return;
            }
            case 1: {
                TaskDispatcher dispatcher = this.dispatcher;
                dispatcher.getClass();
                FutureRunnable future = new FutureRunnable(this.task, this.listener, 2);
                dispatcher.executor.execute(future);
                return;
            }
            default: {
                TaskDispatcher dispatcher = this.dispatcher;
                dispatcher.getClass();
                FutureRunnable future = new FutureRunnable(this.task, this.listener, 1);
                dispatcher.executor.execute(future);
            }
        }
    }
}
