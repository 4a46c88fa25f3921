// Stand-in for a Play services internal (not served): the proxy of a remote binder interface.
// A one-way transaction is not sent anywhere: its parcel is kept here, in call order.
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class BaseProxy {
    public final String descriptor;
    public final List<byte[]> sent = new ArrayList<>();

    public BaseProxy(String descriptor) {
        this.descriptor = descriptor;
    }

    /** A parcel that starts with the interface's token. */
    public final Parcel obtainData() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /** Keeps the parcel's bytes for the transaction code and recycles it. */
    public final void transactOneWay(Parcel data, int code) throws RemoteException {
        try {
            synchronized (sent) {
                sent.add(data.marshall());
            }
        } finally {
            data.recycle();
        }
    }
}
