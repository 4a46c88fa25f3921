/*
 * Holds a Clock, a lock object, a rate starting at 60 per minute and a last-update time.
 */
package unnamed;

public final class TimingState {
    public final Clock listener;
    public final Object lock;
    public double ratePerMinute;
    public long lastUpdate;

    public TimingState(final Clock listener) {
        lock = new Object();
        ratePerMinute = 60.0;
        this.listener = listener;
    }
}
