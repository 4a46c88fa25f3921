// Stand-in for a Play services internal (not served): a map whose values are weak references
// (WeakEntryRef) enqueued on its queue once collected, under the renamed internal name that
// AllowedCallers uses.
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public final class WeakValueMap extends HashMap<Object, Object> {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
}
