package unnamed;

/** Hands an error that a background task caught to the thread's uncaught-exception handler. */
public final class ErrorHandler {
    public static void handle(Throwable e) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, e);
        }
    }
}
