/*
 * Client-side Binder proxy with four calls that all follow the same path. Each call writes its
 * arguments into a Parcel from obtainParcel and sends it through transact with its own transaction
 * code. It then turns the strong binder in the reply into a ServiceInterface with
 * ActivityWrapper.asInterface. The write order in each method must match the order in which the
 * receiving side reads, and each reply is recycled only after its binder has been read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends ServiceProxyBase {

    public final ServiceInterface fetchCredential(
            ActivityWrapper activity, String authUrl, int page) throws RemoteException {
        Parcel parcelInput = obtainParcel();
        parcelInput.writeStrongInterface(activity);
        parcelInput.writeString(authUrl);
        parcelInput.writeInt(page);
        // Codes 2, 8, 4 and 7 select the remote call, so each must agree with the code the
        // receiving side dispatches on.
        Parcel response = transact(parcelInput, 2);
        ServiceInterface result
                = ActivityWrapper.asInterface(response.readStrongBinder());
        response.recycle();
        return result;
    }

    public final ServiceInterface fetchRecord(
            ActivityWrapper activity, String url, int page,
            ActivityWrapper wrapper) throws RemoteException {
        Parcel parcelInput = obtainParcel();
        parcelInput.writeStrongInterface(activity);
        parcelInput.writeString(url);
        parcelInput.writeInt(page);
        // Two interfaces are written, one before and one after the string and int, and the remote
        // side must read them in this same order.
        parcelInput.writeStrongInterface(wrapper);
        Parcel output = transact(parcelInput, 8);
        ServiceInterface result = ActivityWrapper.asInterface(output.readStrongBinder());
        output.recycle();
        return result;
    }

    public final ServiceInterface fetchToken(
            ActivityWrapper activity, String tokenUrl, int quality) throws RemoteException {
        Parcel parcelInput = obtainParcel();
        parcelInput.writeStrongInterface(activity);
        parcelInput.writeString(tokenUrl);
        parcelInput.writeInt(quality);
        Parcel output
                = transact(parcelInput, 4);
        ServiceInterface result
                = ActivityWrapper.asInterface(output.readStrongBinder());
        output.recycle();
        return result;
    }

    public final ServiceInterface fetchTimedToken(
            ActivityWrapper activity, String publisherUrl,
            boolean load, long mediaId) throws RemoteException {
        Parcel parcelInput = obtainParcel();
        parcelInput.writeStrongInterface(activity);
        parcelInput.writeString(publisherUrl);
        // The boolean is sent as an int, 1 for true and 0 for false, followed by the long.
        parcelInput.writeInt(load ? 1 : 0);
        parcelInput.writeLong(mediaId);
        Parcel parcelOutput = transact(parcelInput, 7);
        ServiceInterface result
                = ActivityWrapper.asInterface(parcelOutput.readStrongBinder());
        parcelOutput.recycle();
        return result;
    }

    /**
     * binder, descriptor and i are passed unchanged to ServiceProxyBase.
     */
    public ServiceProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
