/*
 * Batches queued items for delivery on the main thread and hands completed downloads to a small
 * background pool. dispatchPending moves up to five items from queue into pending under lock, then
 * posts pending as message 2 to a main-looper handler. It does nothing while pending still holds a
 * batch or while the queue is empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadTaskQueue {
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback(1));
    public final static int maxSize = 10;
    public final static int maxBatch = 5;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();

    public static final ThreadPoolExecutor executor;

    static {
        // Five core threads that may all time out after 15 idle seconds, so an idle pool keeps no
        // threads.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 5, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DownloadThreadFactory("BlockCompleted"));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public static boolean scheduleCompleted(Dispatcher dispatcher) {

        // Peeks at the head without removing it; only status 4 submits a kind-20 SplashRunnable
        // and returns true.
        if (((MessageSnapshot) dispatcher.c.peek()).getStatus() == 4) {
            executor.execute(new SplashRunnable(20, dispatcher));
            return true;
        }
        return false;
    }

    public final void dispatchPending() {
        int delay;
        synchronized (lock) {
            if (!this.pending.isEmpty()) {
                return;
            }

            if (this.queue.isEmpty()) {
                return;
            }

            // maxSize is 10, so the drain-all branch is never taken and each batch is delayed by
            // 10 ms.
            delay = maxSize;

            if (!(delay > 0)) {
                this.queue.drainTo(this.pending);
                delay = 0;
            } else {
                int count = 0;
                int total = Math.min(this.queue.size(), maxBatch);
                while (count < total) {
                    this.pending.add(this.queue.remove());
                    ++count;
                }
            }
        }
        // Posts the shared pending list itself, outside the lock; later calls return early until
        // something empties that list.
        this.handler.sendMessageDelayed(this.handler.obtainMessage(2, this.pending), delay);
    }
}
