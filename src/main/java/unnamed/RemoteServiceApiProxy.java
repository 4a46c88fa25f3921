/*
 * Binder client stub in which each call sends a request parcel with a transaction code through the
 * base class's transact and reads the reply. Code 2 returns an int version, and code 1 returns a
 * binder wrapped as ServiceInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceApiProxy extends ServiceProxyBase implements RemoteServiceApi {

    public RemoteServiceApiProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel parcel = transact(obtainParcel(), 2);
        int readInt = parcel.readInt();
        // The reply parcel is recycled once its value is read, so it must not be used afterwards.
        parcel.recycle();
        return readInt;
    }

    @Override
    public final ServiceInterface getService() throws RemoteException {
        Parcel parcel = transact(obtainParcel(), 1);
        ServiceInterface service = ActivityWrapper.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return service;
    }
}
