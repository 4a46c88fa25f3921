// Stand-in for two library internals (not served) that share this renamed name: the options of a
// string splitter that SplitIterator reads (config, omitEmptyStrings), and a Google Play services
// call that WriteCallTask runs on a client (features, autoResolveMissingFeatures, execute).
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class SplitOptions {
    public Object config;
    public boolean omitEmptyStrings;
    public Object features;
    public boolean autoResolveMissingFeatures;

    /** Runs the call on client and completes source with its result. */
    public abstract void execute(Object client, TaskCompletionSource source) throws RemoteException;
}
