package unnamed;

import android.content.Context;

/**
 * Removes the Play services availability notification once per process; DispatchRunnable kind
 * 17 does the work with the context held here.
 */
public final class CancelTask implements Runnable {
    public final Context context;

    public CancelTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        new DispatchRunnable(17, this).run();
    }
}
