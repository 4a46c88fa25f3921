package unnamed;

import android.os.IBinder;

/**
 * A RestrictionsCallback in another process, reached through its binder.
 */
public final class RestrictionsCallbackProxy implements RestrictionsCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
