package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy, looked up once; null where the platform
 * lacks it.
 */
public final class ExecutorReflection {

    public static final Method removeFutureOnCancel;

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable e) {
            method = null;
        }
        removeFutureOnCancel = method;
    }

    private ExecutorReflection() {
    }
}
