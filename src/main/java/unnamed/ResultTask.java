// Stand-in for a pending Play services connection task (not served): its callback gets the
// connection's result.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResultTask {
    public interface Callback {
        void deliver(ConnectionResult result);
    }

    public final Callback callback;

    public ResultTask(Callback callback) {
        this.callback = callback;
    }
}
