package unnamed;

import java.util.ArrayDeque;

/**
 * A task whose completion listeners wait in listenerQueue. execute runs its work and completes
 * it; flushIfComplete then hands each queued listener to its handler, once.
 */
public final class PendingTask {
    public final ArrayDeque<ListenerEntry> listenerQueue = new ArrayDeque<>();
    public final Runnable work;
    public boolean complete;

    public PendingTask(Runnable work) {
        this.work = work;
    }

    public void execute() {
        try {
            work.run();
        } finally {
            synchronized (this) {
                complete = true;
            }
            flushIfComplete();
        }
    }

    public void flushIfComplete() {
        while (true) {
            final ListenerEntry entry;
            synchronized (this) {
                if (!complete || listenerQueue.isEmpty()) {
                    return;
                }
                entry = listenerQueue.poll();
            }
            if (entry.target instanceof Runnable) {
                entry.handler.post((Runnable) entry.target);
            }
        }
    }
}
