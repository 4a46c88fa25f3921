// Stand-in for a Play services analytics internal (not served): the connection of the analytics
// client to the analytics service. The service never binds here (it lives in the Play services
// app), so the connection only lets the client know when a bound service goes away.
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class AnalyticsServiceConnection implements ServiceConnection {
    public final int kind;
    public final AnalyticsServiceClient client;

    public AnalyticsServiceConnection(int kind, AnalyticsServiceClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
    }
}
