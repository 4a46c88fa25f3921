/*
 * Base for a pending callback of a ServiceClient that reports a connection outcome. dispatchResult
 * turns a non-zero error code, or a task that isReady rejects, into a ConnectionResult for
 * onResult, and moves the client to state 1 first. cancel clears the stored result and removes the
 * task from the client's callbackTasks.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionTask {
    public final ServiceClient owner;
    // Refers to the same client as owner.
    public final ServiceClient client;
    public Object result;
    public boolean cancelled;
    public final int errorCode;
    public final Bundle errorExtras;

    public ConnectionTask(ServiceClient owner, int errorCode, Bundle extras) {
        this.owner = owner;
        this.client = owner;
        // Starts out holding Boolean true; cancel replaces it with null.
        this.result = true;
        this.cancelled = false;
        this.errorCode = errorCode;
        this.errorExtras = extras;
    }

    public abstract void onResult(ConnectionResult connectionResult);

    public abstract boolean isReady();

    public final void cancel() {
        synchronized (this) {
            this.result = null;
        }
        // Locks the shared list itself, so removal stays consistent only with other code that uses
        // the same lock on callbackTasks.
        synchronized (this.client.callbackTasks) {
            this.client.callbackTasks.remove(this);
        }
    }

    public final void dispatchResult() {
        ServiceClient serviceClient = this.owner;
        int i = this.errorCode;
        if (i != 0) {
            serviceClient.setConnectionState(1, null);
            Bundle bundle = this.errorExtras;
            // The PendingIntent comes from the "pendingIntent" extra when extras are present. With
            // null extras, the result carries no intent.
            onResult(new ConnectionResult(i, bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null));
            return;
        }
        // When the code is 0 and the task is ready, no callback is made here. Otherwise the client
        // goes to state 1 and onResult receives code 8.
        if (!isReady()) {
            serviceClient.setConnectionState(1, null);
            onResult(new ConnectionResult(8, null));
        }
    }
}
