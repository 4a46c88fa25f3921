package unnamed;

/**
 * The analytics worker's thread. The analytics stand-ins run their work on the caller's thread,
 * so every thread is the worker thread and the check lets every call through.
 */
public final class WorkerThread {
    public static void checkOnWorkerThread() {
    }
}
