package unnamed;

/** Logs an error under the app's error number (the diagnostic log of AppUtils). */
public final class ErrorLogger {
    public static void log(int errorId, Throwable e) {
        AppUtils.logError(errorId, e);
    }

    public static void logError(int errorId, Throwable e) {
        AppUtils.logError(errorId, e);
    }
}
