package unnamed;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One worker thread, kept only while there is work, for the tasks of an application context.
 */
public final class ContextExecutor extends ThreadPoolExecutor {

    public final Context context;

    public ContextExecutor(Context context, TimeUnit unit, BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(0, 1, 0L, unit, queue, threadFactory);
        this.context = context.getApplicationContext();
    }
}
