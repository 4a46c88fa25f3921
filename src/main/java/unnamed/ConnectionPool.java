/*
 * Holds a connection pool's settings and state: a limit of 5 idle connections, a five-minute
 * keep-alive, a connection deque and a failed-route set. It also provides a shared thread pool for
 * cleanup work and the step that removes leaked users from one connection. pruneLeakedConnections
 * walks that connection's references, logs and removes each one whose referent is gone, and marks
 * the connection retired. Once no references remain, it backdates the idle time.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool {
    public static final ThreadPoolExecutor executor;
    public final SplashRunnable cleanupRunnable;
    public final int maxIdleConnections;
    public final long keepAliveNanos;
    public final ArrayDeque connections;
    public final RouteBlacklist routeDatabase;
    public boolean cleanupRunning;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        // read only so that HttpUtil is initialized before the thread factory
        byte[] emptyBytes = HttpUtil.emptyBytes;
        NamedThreadFactory threadFactory = new NamedThreadFactory("OkHttp ConnectionPool", 1);
        // Zero core threads, no upper bound, a 60-second idle timeout and a SynchronousQueue: each
        // task runs on an idle thread or a new one, and unused threads exit after a minute.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }

    public ConnectionPool() {
        this.cleanupRunnable = new SplashRunnable(8, this);
        this.connections = new ArrayDeque();
        RouteBlacklist routes = new RouteBlacklist();
        routes.failedRoutes = new LinkedHashSet();
        this.routeDatabase = routes;
        this.maxIdleConnections = 5;
        this.keepAliveNanos = TimeUnit.MINUTES.toNanos(5L);
    }

    /**
     * Returns how many live references remain, with 0 meaning no users; e.g. with references
     * [live, cleared], the cleared one is logged and removed and 1 is returned.
     */
    public final int pruneLeakedConnections(DelayedTask task, long j) {
        ArrayList arrayList = task.references;
        int i = 0;
        while (i < arrayList.size()) {
            Reference reference = (Reference) arrayList.get(i);
            if (reference.get() != null) {
                // The index only advances on live entries, because remove(i) shifts the next
                // element into slot i.
                i++;
            } else {
                TrackedReference leaked = (TrackedReference) reference;
                LogPlatform.instance.logLeak("A connection to " + task.route.address.url + " was leaked. Did you forget to close a response body?", leaked.origin);
                arrayList.remove(i);
                task.retired = true;
                if (arrayList.isEmpty()) {
                    // Backdating by keepAliveNanos makes the connection exactly one keep-alive old
                    // at time j; e.g. j = 10 min gives idleSince = 5 min.
                    task.idleSince = j - this.keepAliveNanos;
                    return 0;
                }
            }
        }
        return arrayList.size();
    }
}
