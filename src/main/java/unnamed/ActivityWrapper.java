// Stand-in for a Google Play services internal (not served): an object (such as an Activity)
// wrapped in a binder so that it can be handed across a binder interface, and the reading of
// such a binder back into a ServiceInterface: the local wrapper itself, or a proxy to a remote one.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class ActivityWrapper extends RemoteInterfaceStub implements ServiceInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
    public final Object wrapped;

    public ActivityWrapper(Object wrapped) {
        super(DESCRIPTOR);
        this.wrapped = wrapped;
    }

    /** The wrapper has no calls of its own. */
    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    public static ServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ServiceInterface ? (ServiceInterface) local : new Proxy(binder);
    }

    public static ServiceInterface asServiceInterface(IBinder binder) {
        return asInterface(binder);
    }

    private static final class Proxy extends ServiceProxyBase implements ServiceInterface {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR, 0);
        }
    }
}
