package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task on the thread of a handler.
 */
public final class TaskExecutor implements Executor {

    public final int kind;
    public final Handler handler;

    public TaskExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
