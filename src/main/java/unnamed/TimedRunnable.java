/*
 * Delivers a stored timestamp when run: kind 0 hands it to target as a TimestampHandler; any other
 * kind records it through the TimestampTask's host recorder and clears the task's pending field.
 */
package unnamed;

public final class TimedRunnable
implements Runnable {

    public final int kind;

    public final ForwardingBase target;

    public final long timestamp;

    public TimedRunnable(ForwardingBase forwardingBase, long timestamp, int kind) {
        this.kind = kind;
        target = forwardingBase;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((TimestampHandler)target).onTimestamp(timestamp);
                return;
            }
        }
        TimestampTask task = (TimestampTask)target;
        ((ServiceHost)task.host).getRecorder().recordTimestamp(timestamp);
        task.pending = null;
    }
}
