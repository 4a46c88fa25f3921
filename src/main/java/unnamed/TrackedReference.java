package unnamed;

import java.lang.ref.WeakReference;

/** A weak reference to an allocation that keeps where it was made, to report it when leaked. */
public class TrackedReference extends WeakReference {
    public final Object origin;

    public TrackedReference(Object referent, Object origin) {
        super(referent);
        this.origin = origin;
    }
}
