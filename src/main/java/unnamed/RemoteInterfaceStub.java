/*
 * Abstract local Binder tied at construction to the given interface descriptor; asBinder returns
 * itself and incoming transactions end in dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub extends Binder implements IInterface {
    public RemoteInterfaceStub(String str) {
        attachInterface(this, str);
    }

    public abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2);

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * System codes above IBinder.LAST_CALL_TRANSACTION go first to Binder's default onTransact;
     * call codes at or below it are checked against this descriptor's token, which throws
     * SecurityException on mismatch. Flags are not passed on.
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
