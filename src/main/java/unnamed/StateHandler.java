// Stand-in for a Google Play services internal (not served): the handler on the connection's
// looper that runs the state changes of a ConnectionManager. kind tells the owner's use of it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class StateHandler extends Handler {
    public final ConnectionManager owner;
    public final int kind;

    public StateHandler(ConnectionManager owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }
}
