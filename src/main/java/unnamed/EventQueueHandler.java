/*
 * Batches queued events onto a Looper thread. enqueue adds an event under the object lock and
 * sends a handler message only when none is pending. handleMessage drains the queue for up to
 * batchTimeMillis, then re-sends itself so that other work on the thread can run. The scheduled
 * flag is shared between producers and the looper and keeps one drain message in flight.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class EventQueueHandler extends Handler {
    public final EventConsumer consumer;
    public final int batchTimeMillis = 10;
    public final EventQueue queue = new EventQueue(11, false);
    public boolean scheduled;

    public EventQueueHandler(EventConsumer consumer, Looper looper) {
        super(looper);
        this.consumer = consumer;
    }

    @Override
    public final void handleMessage(Message event) {
        try {
            long start = SystemClock.uptimeMillis();
            do {
                QueuedEvent taskEvent = (QueuedEvent) this.queue.poll();
                if (taskEvent == null) {
                    // The second poll under the lock closes a race with enqueue. Without it, an
                    // event added after the unlocked poll but before scheduled is cleared would
                    // sit in the queue with no message left to drain it.
                    synchronized (this) {
                        taskEvent = (QueuedEvent) this.queue.poll();
                        if (taskEvent == null) {
                            this.scheduled = false;
                            return;
                        }
                    }
                }
                this.consumer.consume(taskEvent);
            } while (SystemClock.uptimeMillis() - start < this.batchTimeMillis);
            if (!sendMessage(obtainMessage())) {
                throw new ProtoException("Could not send handler message", 3);
            }
            this.scheduled = true;
        } catch (Throwable th) {
            // Clearing the flag on any failure lets the next enqueue send a fresh message instead
            // of waiting on one that will never arrive.
            this.scheduled = false;
            throw th;
        }
    }

    public final void enqueue(EventType eventType, Object obj) {
        QueuedEvent taskEvent = QueuedEvent.of(eventType, obj);
        synchronized (this) {
            this.queue.add(taskEvent);
            if (!this.scheduled) {
                this.scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new ProtoException("Could not send handler message", 3);
                }
            }
        }
    }
}
