/*
 * Binder stub that receives measurement events from another process and passes them to one wrapped
 * handler. Which handler type is used depends on kind: 0 means LegacyHandler and any other value
 * means ModernHandler. dispatchTransaction turns transaction 1 into a call to onEvent and answers
 * transaction 2 with the wrapped object's identity hash. Every other code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class EventHandlerStub extends RemoteCallbackStub implements
    MeasurementEventListener
{
    public final int kind;
    public final Object target;

    public EventHandlerStub(int kind, Object target) {
        // The interface descriptor string this stub registers with its base class.
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(long j, Bundle bundle, String s, String s1) {
        switch(kind) {
            case 0: {
                ((LegacyHandler)target).onEvent(j, bundle, s, s1);
                break;
            }
            default: {
                ((ModernHandler)target).onEvent(j, bundle, s, s1);
                break;
            }
        }
    }

    @Override
    public final int identityHash() {
        int hashCode = 0;
        switch(kind) {
            case 0: {
                // Uses identityHashCode, so the answer depends only on which object is wrapped,
                // not on its hashCode.
                hashCode = System.identityHashCode((LegacyHandler)target);
                break;
            }
            default: {
                hashCode = System.identityHashCode((ModernHandler)target);
                break;
            }
        }
        return hashCode;
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel data,
                                             Parcel reply)
    {
        switch(transactionCode) {
            case 1: {
                // Fields are read in the order the sender writes them (origin, name, bundle,
                // time), but onEvent takes time first.
                final String sourceOrigin = data.readString();
                final String name = data.readString();
                final Bundle eventParams = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
                final long timeOrigin = data.readLong();
                ParcelUtil.checkNoDataAvail(data);
                onEvent(timeOrigin, eventParams, sourceOrigin, name);
                // The no-exception header is written before any result, as the Parcel reply format
                // expects.
                reply.writeNoException();
                return true;
            }
            case 2: {
                final int value = identityHash();
                reply.writeNoException();
                reply.writeInt(value);
                return true;
            }
            default:
                return false;
        }
    }
}
