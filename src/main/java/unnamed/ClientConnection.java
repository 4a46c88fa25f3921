package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * A connection to the platform services that API calls are queued on.
 */
public interface ClientConnection {
    PendingApiCall enqueue(PendingApiCall call);

    void connect();

    boolean isConnected();

    ConnectionResult blockingConnect(TimeUnit timeUnit);

    PendingApiCall execute(PendingApiCall call);

    void disconnect();

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
