/*
 * Forwards task outcomes into a TaskResult. Failure, success and cancellation go straight to
 * setException, setResult and cancel on the calling thread. dispatch posts work to the executor
 * instead: kind 0 wraps it in a DispatchRunnable, any other kind in a CallbackRunnable.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener
        implements CompletionListener, FailureListener, SuccessListener, CanceledListener {
    public final int kind;
    public final Executor executor;
    public final TaskResult completer;
    public final TaskContinuation sink;

    public ExecutorTaskListener(Executor executor, TaskContinuation continuation, TaskResult taskResult, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.sink = continuation;
        this.completer = taskResult;
    }

    @Override
    public void onFailure(Exception exc) {
        this.completer.setException(exc);
    }

    @Override
    public final void dispatch(TaskResult taskResult) {
        // Nothing runs on the caller's thread; the given result is handed to the runnable.
        switch (this.kind) {
            case 0:
                this.executor.execute(new DispatchRunnable(28, this, taskResult, false));
                return;
            default:
                this.executor.execute(new CallbackRunnable(this, 1, taskResult));
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        this.completer.setResult(obj);
    }

    @Override
    public void onCanceled() {
        this.completer.cancel();
    }
}
