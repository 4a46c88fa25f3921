package unnamed;

import android.os.Handler;

/**
 * The analytics dispatch manager that DispatchReceiver's default branch feeds with connectivity
 * and radio-power broadcasts. Hits wait while the device is offline or stores are pending;
 * message 1 with DISPATCH_TOKEN on the holder's handler asks for a dispatch, and
 * DispatchRunnable kind 28 starts the worker.
 */
public final class SyncReceiverTarget {
    public static final Object DISPATCH_TOKEN = new Object();

    public boolean scheduled = false;
    public Thread worker;
    public boolean storePending = false;
    public boolean connected = true;
    /** Holds the handler that receives dispatch requests. */
    public SyncReceiverTarget handlerHolder = this;
    public Handler handler;

    public synchronized void updateConnectivity(boolean storePending, boolean connected) {
        boolean wasPaused = isPaused();
        this.storePending = storePending;
        this.connected = connected;
        // Coming back from a pause asks for the hits that waited.
        if (wasPaused && !isPaused() && handler != null) {
            handler.removeMessages(1, DISPATCH_TOKEN);
            handler.sendMessage(handler.obtainMessage(1, DISPATCH_TOKEN));
        }
    }

    public synchronized boolean isPaused() {
        return storePending || !connected;
    }
}
