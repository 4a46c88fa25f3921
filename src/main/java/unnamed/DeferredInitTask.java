/*
 * Runnable whose work is picked by mode. Modes 0 and 1 increment the shared BooleanFlag counter,
 * and mode 3 loads EmojiCompat inside a trace section. Any mode above 3 sweeps the executor
 * registry. INCREMENTER_A and INCREMENTER_B are the shared instances for modes 0 and 1.
 */
package unnamed;

import android.os.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class DeferredInitTask implements Runnable {
    public static final DeferredInitTask INCREMENTER_A;
    public static final DeferredInitTask INCREMENTER_B;
    public final int mode;

    static {
        INCREMENTER_A = new DeferredInitTask(0);
        INCREMENTER_B = new DeferredInitTask(1);
    }

    public DeferredInitTask(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BooleanFlag.counter.incrementAndGet();
                return;
            }
            case 1: {
                BooleanFlag.counter.incrementAndGet();
                return;
            }
            case 2: {
                throw null;
            }
            case 3: {
                try {
                    int flag = TraceConstants.traceFlag;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Loading is skipped when no EmojiCompat instance exists yet, but the section
                    // is still opened and closed. It is ended on both the normal and the throwing
                    // path, so the trace stays balanced.
                    if(EmojiCompatHolder.instance != null) {
                        EmojiCompatHolder.get().load();
                    }
                }
                catch(Throwable e) {
                    int flag = TraceConstants.traceFlag;
                    Trace.endSection();
                    throw e;
                }

                Trace.endSection();
                return;
            }
            default: {
                try {
                    // Iterate over a copy so shut-down executors can be removed from the registry.
                    Iterator iterator = new ArrayList(ExecutorRegistry.executors.keySet()).iterator();
                    while(true) {
                        if(!iterator.hasNext()) {
                            return;
                        }

                        Object executor = iterator.next();
                        // Shut-down executors are dropped from the registry. Live ones get
                        // purge(), which removes cancelled tasks from their work queues.
                        if(((ScheduledThreadPoolExecutor)executor).isShutdown()) {
                            ExecutorRegistry.executors.remove(((ScheduledThreadPoolExecutor)executor));
                            continue;
                        }

                        ((ScheduledThreadPoolExecutor)executor).purge();
                        continue;
                    }
                }
                catch(Throwable e) {
                    // A failure anywhere in the sweep goes to ErrorHandler instead of propagating
                    // out of run().
                    ErrorHandler.handle(e);
                }
            }
        }
    }
}
