package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole process: counts started and resumed activities and moves its
 * registry to STARTED with the first start after a stop and to RESUMED with the first resume.
 */
public final class ProcessLifecycleTracker implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCount;
    public int resumedCount;
    public boolean stopSent = true;
    public boolean pauseSent = true;

    public final void activityResumed() {
        resumedCount++;
        if (resumedCount == 1 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            pauseSent = false;
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
