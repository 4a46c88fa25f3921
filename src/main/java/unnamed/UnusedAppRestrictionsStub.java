/*
 * A Binder stub that serves the restrictions interface for an
 * UnusedAppRestrictionsBackportService. onTransact checks the interface token and answers the
 * descriptor query. For code 1 it reads the caller's callback binder and asks the service, through
 * reflection, whether permission revocation is enabled, passing a library callback wrapped around
 * that binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class UnusedAppRestrictionsStub extends Binder implements RestrictionsService {
  public final UnusedAppRestrictionsBackportService service;

  public UnusedAppRestrictionsStub(
      UnusedAppRestrictionsBackportService unusedAppRestrictionsBackportService) {
    super();
    this.service = unusedAppRestrictionsBackportService;
    // Attaching the interface lets queryLocalInterface return this object directly to callers in
    // the same process.
    attachInterface(this, RestrictionsService.DESCRIPTOR);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(
      int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    String str = RestrictionsService.DESCRIPTOR;
    // Codes in this range are user calls, whose parcels must begin with the descriptor token;
    // enforceInterface throws SecurityException when the token does not match.
    if (i >= 1 && i <= 16777215) {
      parcel.enforceInterface(str);
    }
    // This is IBinder.INTERFACE_TRANSACTION, which asks for the interface descriptor.
    if (i == 1598968902) {
      parcel2.writeString(str);
      return true;
    } else if (i != 1) {
      // Every other code falls back to Binder's default handling.
      return super.onTransact(i, parcel, parcel2, i2);
    } else {
      IBinder readStrongBinder = parcel.readStrongBinder();
      RestrictionsCallback callback = null;
      if (readStrongBinder != null) {
        IInterface queryLocalInterface =
            readStrongBinder.queryLocalInterface(RestrictionsCallback.DESCRIPTOR);
        // A callback living in this process is used directly; a remote one is wrapped in a proxy
        // that holds its binder.
        if (queryLocalInterface != null
            && (queryLocalInterface instanceof RestrictionsCallback)) {
          callback = (RestrictionsCallback) queryLocalInterface;
        } else {
          RestrictionsCallbackProxy proxy = new RestrictionsCallbackProxy();
          proxy.remote = readStrongBinder;
          callback = proxy;
        }
      }
      // A null callback binder means the service is not asked, yet the transaction is still
      // reported as handled.
      if (callback != null) {
        // The service's answer method is protected in its library, so it is reached by
        // reflection, with the library's callback wrapped around the caller's binder.
        try {
          java.lang.reflect.Method ask = UnusedAppRestrictionsBackportService.class.getDeclaredMethod("isPermissionRevocationEnabled", androidx.core.content.UnusedAppRestrictionsBackportCallback.class);
          ask.setAccessible(true);
          ask.invoke(this.service, new androidx.core.content.UnusedAppRestrictionsBackportCallback(
              androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback.Stub.asInterface(callback.asBinder())));
        } catch (ReflectiveOperationException e) {
          // A missing or inaccessible method becomes an unchecked IllegalStateException.
          throw new IllegalStateException(e);
        }
      }
      return true;
    }
  }
}
