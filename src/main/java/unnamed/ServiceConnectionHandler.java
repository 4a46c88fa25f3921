/*
 * Handles the outcome of binding to a remote service for a ServiceClient. isReady checks that the
 * bound IBinder reports the descriptor the client expects, builds the client's interface from it,
 * moves the client to state 4 and notifies its connection listener. onResult passes a failed
 * ConnectionResult to the client's failure callbacks and records its error code and time.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceConnectionHandler extends ConnectionTask {
    public final IBinder service;
    public final ServiceClient client2;

    public ServiceConnectionHandler(ServiceClient client, int statusCode, IBinder service, Bundle bundle) {
        super(client, statusCode, bundle);
        this.client2 = client;
        this.service = service;
    }

    @Override
    public final void onResult(ConnectionResult connectionResult) {
        ServiceClient client = this.client2;

        ConnectionCallbacks callbacks = client.failureCallbacks;
        if (callbacks != null) {
            callbacks.onConnectionFailed(connectionResult);
        }

        // The error code and failure time are stored on the client after the callbacks run.
        int statusCode = connectionResult.getErrorCode();
        client.lastErrorCode = statusCode;
        client.lastFailureTime = System.currentTimeMillis();
    }

    @Override
    public final boolean isReady() {
        boolean ready = false;
        IBinder iBinder = this.service;

        String interafce;
        try {
            // A null binder throws from checkNotNull here, outside the RemoteException catch; a
            // RemoteException is logged and yields false.
            Preconditions.checkNotNull(iBinder);
            interafce = iBinder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return ready;
        }

        ServiceClient client2 = this.client2;
        if (client2.getServiceDescriptor().equals(interafce)) {
            IInterface servieInterface = client2.createServiceInterface(iBinder);
            // The transition is tried from state 2, then from state 3 only if that fails; a null
            // interface or two failed transitions return false without notifying.
            if (servieInterface != null && (ServiceClient.transitionTo(client2, 2, 4, servieInterface) || ServiceClient.transitionTo(client2, 3, 4, servieInterface))) {
                client2.currentServiceInterface = null;
                ConnectionListener listener = client2.connectionListener;
                if (listener != null) {
                    listener.onConnected();
                }

                ready = true;
            }
            return ready;
        } else {
            // On a mismatch, both the expected and the reported descriptors are logged, and the
            // result stays false.
            StringBuilder message = new StringBuilder();
            message.append("service descriptor mismatch: ");
            message.append(client2.getServiceDescriptor());
            message.append("");
            message.append(interafce);
            Log.w("GmsClient", message.toString());
            return ready;
        }
    }
}
