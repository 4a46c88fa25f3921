package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference that keeps a value to report once its referent has been collected. */
public final class ReferenceEntry extends WeakReference {
    public final Object value;

    public ReferenceEntry(Object referent, ReferenceQueue queue, Object value) {
        super(referent, queue);
        this.value = value;
    }
}
