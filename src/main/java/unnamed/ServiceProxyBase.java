// Stand-in for a Google Play services internal (not served): the calling side of a binder
// interface, the counterpart of RemoteInterfaceStub. Each call writes the interface token, runs
// the transaction and reads the exception the other side wrote into the reply. kind tells the
// owner's use of it.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public ServiceProxyBase(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A parcel for the call's arguments, starting with the interface token. */
    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Runs call code with data, which it recycles; the caller recycles the reply. */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
