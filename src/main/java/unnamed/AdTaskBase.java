package unnamed;

import android.os.SystemClock;

/**
 * Base class for tasks that run on the {@link AdSessionRunner}.
 */
public abstract class AdTaskBase implements Runnable {
    public final AdSessionRunner owner;
    public final long createdAt;
    public final long startElapsedMillis;
    public final boolean reportsErrors;

    public AdTaskBase(AdSessionRunner owner, boolean reportsErrors) {
        this.owner = owner;
        long now = System.currentTimeMillis();
        this.owner.getClass();
        createdAt = now;
        this.startElapsedMillis = SystemClock.elapsedRealtime();
        this.reportsErrors = reportsErrors;
    }

    /**
     * The body of the task.
     */
    public abstract void execute();

    /**
     * Called when the task is skipped or has failed.
     */
    public void onSkipped() {
    }

    @Override
    public final void run() {
        if (owner.disabled) {
            // Skip the task while the owner is disabled.
            onSkipped();
        } else {
            try {
                execute();
            } catch (Exception e) {
                owner.reportError(e, false, reportsErrors);
                onSkipped();
            }
        }
    }
}
