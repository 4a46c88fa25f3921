// Stand-in for Play services (not served): tracks service bindings; unbinding goes straight to the
// context.
package com.google.android.gms.common.stats;

import android.content.Context;
import android.content.ServiceConnection;

public class ConnectionTracker {
    private static final ConnectionTracker INSTANCE = new ConnectionTracker();

    public static ConnectionTracker getInstance() {
        return INSTANCE;
    }

    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
