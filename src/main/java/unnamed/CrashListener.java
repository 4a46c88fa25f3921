package unnamed;

/**
 * Told of an uncaught exception on thread, with the settings in force.
 */
public interface CrashListener {
    void handleUncaughtException(SettingsProvider settings, Thread thread, Throwable ex);
}
