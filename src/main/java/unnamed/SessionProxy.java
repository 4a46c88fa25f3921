/*
 * Client-side binder proxy with two calls that marshal the same arguments (two interfaces, a
 * string and an int) and differ only in transaction code, 2 or 3. Each call reads a binder from
 * the reply, converts it through ActivityWrapper.asServiceInterface and recycles the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionProxy extends ServiceProxyBase {
    public SessionProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final ServiceInterface createSession(ActivityWrapper activityWrapper, String str, int i, ActivityWrapper uiLifecycle) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The write order must match the order the remote side reads: interface, string, int,
        // interface.
        parcel.writeStrongInterface(activityWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        parcel.writeStrongInterface(uiLifecycle);
        Parcel reply = transact(parcel, 2);
        ServiceInterface service = ActivityWrapper.asServiceInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return service;
    }

    public final ServiceInterface createSessionWithTag(ActivityWrapper activityWrapper, String str, int i, ActivityWrapper uiLifecycle) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeStrongInterface(activityWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        parcel.writeStrongInterface(uiLifecycle);
        Parcel reply = transact(parcel, 3);
        ServiceInterface service = ActivityWrapper.asServiceInterface(reply.readStrongBinder());
        reply.recycle();
        return service;
    }
}
