/*
 * Base for a local Binder that registers itself as the interface for the given descriptor and
 * passes each transaction's data and reply parcels to dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteCallbackStub extends Binder implements IInterface {
    public RemoteCallbackStub(String str) {
        attachInterface(this, str);
    }

    public abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2);

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Codes above IBinder.LAST_CALL_TRANSACTION try Binder's own handling first; lower codes must
     * carry this descriptor's token or enforceInterface throws SecurityException.
     */
    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, parcel, parcel2);
    }
}
