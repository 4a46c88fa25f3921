/*
 * A task that, when executed, logs one event through the session runner's exposure tracker. It
 * passes the stored name, origin, parameter bundle and realtime flag, an internal flag that is
 * always true, and the given timestamp. If no timestamp was given, the inherited createdAt is used
 * instead.
 */
package unnamed;

import android.os.Bundle;

public final class TimedEventTask extends AdTaskBase {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final boolean realtime;
    public final Long timestamp;
    /**
     * Always true for every instance, so each event from this task is logged with the internal
     * flag set.
     */
    public final boolean internal = true;
    public final AdSessionRunner service;

    public TimedEventTask(AdSessionRunner adSessionRunner, Long l, String str, String str2, Bundle bundle, boolean z) {
        super(adSessionRunner, true);
        this.service = adSessionRunner;
        this.timestamp = l;
        this.name = str;
        this.origin = str2;
        this.params = bundle;
        this.realtime = z;
    }

    @Override
    public final void execute() {
        long j;
        // The tracker is read when the task runs, not when it is built, so the runner's current
        // tracker is used.
        AdExposureTracker adExposureTracker = this.service.exposureTracker;
        Preconditions.checkNotNull(adExposureTracker);
        String str = this.name;
        String str2 = this.origin;
        Bundle bundle = this.params;
        boolean z = this.internal;
        boolean z2 = this.realtime;
        Long l = this.timestamp;
        // Falls back to the task's creation time when no timestamp was given.
        if (l == null) {
            j = this.createdAt;
        } else {
            j = l.longValue();
        }
        adExposureTracker.logEvent(str, str2, bundle, z, z2, j);
    }
}
