/*
 * Holds one HandlerScheduler read at class initialisation and builds new ones for a given Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class Schedulers {
    public static final HandlerScheduler scheduler;

    static {
        HandlerScheduler mainScheduler;
        try {
            mainScheduler = MainSchedulerHolder.scheduler;
            if (mainScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            // A null or failing read aborts class initialisation, so the first use of Schedulers
            // fails and later uses get NoClassDefFoundError.
            throw ExceptionHelper.propagate(th);
        }
        scheduler = mainScheduler;
    }

    public static HandlerScheduler createHandlerScheduler(Looper looper) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        }
        // Each call makes a new Handler, so work posted through it runs on that looper's thread.
        return new HandlerScheduler(new Handler(looper));
    }

    public static HandlerScheduler getScheduler() {
        HandlerScheduler current = Schedulers.scheduler;
        if (current != null) {
            return current;
        }
        throw new NullPointerException("scheduler == null");
    }
}
