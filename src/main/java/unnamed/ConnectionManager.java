/*
 * Drives a Google API client connection through a swappable state object. connect, enqueue,
 * execute and disconnect are handed to the current state, and isConnected only tests whether that
 * state is a ConnectedState. The connection callbacks take the shared lock before reaching the
 * state. disconnectWithResult installs a fresh AdapterCallback under the same lock and wakes any
 * thread waiting in blockingConnect on the lock's condition. dump prints the state and then each
 * API client's own dump.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ConnectionManager implements ClientConnection, ConnectionResultListener {
    public final Context context;
    public final ConnectionObserver observer;
    public final Condition condition;
    public final GoogleApiAvailabilityLight availabilityChecker;
    public final Map clients;
    public final Map apis;
    public final CryptoUtils cryptoUtils;
    /**
     * Volatile, so reads made without the lock, as in isConnected and the blockingConnect loop,
     * see the latest state set under the lock.
     */
    public volatile ConnectionState state;
    public int counter;
    public final GoogleApiClient host;
    public final StateHandler handler;
    /**
     * Emptied whenever the state's disconnect returns true; kept otherwise.
     */
    public final HashMap failedResults = new HashMap();
    /**
     * The last failure passed to disconnectWithResult. When an attempt ends in neither a
     * connecting nor a connected state, blockingConnect returns this, or a result with code 13
     * while it is still null.
     */
    public ConnectionResult connectionResult = null;
    public final Lock lock;
    public final ClientConfig clientConfig;
    // The client that calls run on (WriteCallTask) and the log of the connection
    // (DispatchRunnable); without the Play services app no client connects, so client stays null.
    public Object client;
    public final ConnectionLogger logger = new ConnectionLogger("GoogleApiClient");

    public ConnectionManager(Context context, GoogleApiClient host, Lock lock, Looper looper, GoogleApiAvailabilityLight availabilityChecker, Map clients, ClientConfig clientConfig, Map apis, CryptoUtils cryptoUtils, ArrayList callbackWrappers, ConnectionObserver observer) {
        this.context = context;
        this.lock = lock;
        this.availabilityChecker = availabilityChecker;
        this.clients = clients;
        this.clientConfig = clientConfig;
        this.apis = apis;
        this.cryptoUtils = cryptoUtils;
        this.host = host;
        this.observer = observer;
        // Each wrapper's callbacks field is set to this manager; an empty list leaves nothing to
        // set.
        int size = callbackWrappers.size();
        int index = 0;
        while (index < size) {
            Object wrapper = callbackWrappers.get(index);
            index++;
            ((ApiCallbackWrapper) wrapper).callbacks = this;
        }
        this.handler = new StateHandler(this, looper, 1);
        this.condition = lock.newCondition();
        // Starts in an AdapterCallback, the same state type that disconnectWithResult installs
        // after a failure.
        this.state = new AdapterCallback(this);
    }

    @Override // unnamed.ClientConnection
    public final PendingApiCall enqueue(PendingApiCall call) {
        // prepare runs before the call reaches the state, here and in execute.
        call.prepare();
        this.state.enqueue(call);
        return call;
    }

    @Override // unnamed.ClientConnection
    public final void connect() {
        this.state.connect();
    }

    @Override // unnamed.ClientConnection
    public final boolean isConnected() {
        return this.state instanceof ConnectedState;
    }

    // Waits up to ten units of the given time unit for the connection attempt to finish.
    @Override // unnamed.ClientConnection
    public final ConnectionResult blockingConnect(TimeUnit timeUnit) {
        connect();
        long nanos = timeUnit.toNanos(10L);
        // Loops while the state is a ConnectingState; awaitNanos returns the time left, so a
        // spurious wakeup keeps the same deadline. With SECONDS the budget is 10,000,000,000 ns,
        // and after a 3 s wait about 7,000,000,000 remain. At zero or below the attempt is
        // disconnected and code 14 returned; an interrupt restores the thread's flag and returns
        // code 15.
        while (true) {
            Object currentState = this.state;
            if (!(currentState instanceof ConnectingState)) {
                break;
            }
            try {
                if (nanos <= 0) {
                    disconnect();
                    return new ConnectionResult(14, null);
                }
                nanos = this.condition.awaitNanos(nanos);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        Object finalState = this.state;
        if (finalState instanceof ConnectedState) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        ConnectionResult connectionResult = this.connectionResult;
        return connectionResult != null ? connectionResult : new ConnectionResult(13, null);
    }

    @Override // unnamed.ClientConnection
    public final PendingApiCall execute(PendingApiCall call) {
        call.prepare();
        return this.state.execute(call);
    }

    @Override // unnamed.ClientConnection
    public final void disconnect() {
        if (this.state.disconnect()) {
            this.failedResults.clear();
        }
    }

    @Override // unnamed.ClientConnection
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        printWriter.append(str).append("mState=").println(this.state);
        // Each API is printed by name, then the client mapped to its clientKey dumps with the
        // prefix plus two spaces; a missing client makes checkNotNull throw.
        for (Object key : this.apis.keySet()) {
            String valueOf = String.valueOf(str);
            AccountInfo api = (AccountInfo) key;
            printWriter.append(str).append(api.name).println(":");
            ExceptionCaptor client = (ExceptionCaptor) this.clients.get(api.clientKey);
            Preconditions.checkNotNull(client);
            client.dump(valueOf.concat("  "), printWriter);
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.lock.lock();
        try {
            this.state.onConnected(bundle);
        } finally {
            this.lock.unlock();
        }
    }

    public final void disconnectWithResult(ConnectionResult result) {
        this.lock.lock();
        try {
            this.connectionResult = result;
            // The result is saved and the new state begun before signalAll, so a woken
            // blockingConnect re-checks a state that is already replaced and can read this result.
            this.state = new AdapterCallback(this);
            this.state.begin();
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.lock.lock();
        try {
            this.state.onConnectionSuspended(cause);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onConnectionResult(ConnectionResult result, AccountInfo api, boolean optional) {
        this.lock.lock();
        try {
            this.state.onConnectionResult(result, api, optional);
        } finally {
            this.lock.unlock();
        }
    }
}
