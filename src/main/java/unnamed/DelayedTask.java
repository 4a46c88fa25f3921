package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.net.Socket;
import java.util.ArrayList;

/**
 * A renamed helper with two roles. Kind 2 is the analytics client's idle timer: schedule(delay)
 * (re)arms it, and when it fires the client lets go of the analytics service. As a pooled
 * connection it holds its socket, the route it was opened on, the references of the calls using
 * it, whether it takes no new calls (retired) and since when it is idle (in nanoseconds).
 */
public final class DelayedTask implements Runnable {
    public final Object owner;
    public final Object worker;
    public final int kind;

    public Socket socket;
    public Route route;
    public final ArrayList references = new ArrayList();
    public boolean retired;
    public long idleSince = Long.MAX_VALUE;

    private Handler handler;

    public DelayedTask(Object owner, Object worker, int kind) {
        this.owner = owner;
        this.worker = worker;
        this.kind = kind;
    }

    /** Runs this task delayMs from now, replacing a run that is still pending. */
    public final void schedule(long delayMs) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(this);
        if (delayMs >= 0) {
            handler.postDelayed(this, delayMs);
        }
    }

    @Override
    public final void run() {
        if (kind == 2) {
            AnalyticsServiceClient client = (AnalyticsServiceClient) owner;
            if (client.isServiceConnected()) {
                client.disconnectService();
            }
        }
    }

    /** Where a pooled connection goes. */
    public static final class Route {
        public Address address;
    }

    /** The server a route reaches. */
    public static final class Address {
        public String url;
    }
}
