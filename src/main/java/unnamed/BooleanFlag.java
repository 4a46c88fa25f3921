// Stand-in for a Play services internal (not served): a measurement flag of boolean value. The two
// process-wide counters go up when the flags' content changes (ChangeObserver) and when a deferred
// initialisation runs (DeferredInitTask), so readers know to read the flags again.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class BooleanFlag {
    public static final AtomicInteger version = new AtomicInteger();
    public static final AtomicInteger counter = new AtomicInteger();
}
