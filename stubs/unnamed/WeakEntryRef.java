// Stand-in for a Play services internal (not served): a weak reference to a WeakValueMap value that
// remembers its key, under the renamed internal name that AllowedCallers uses.
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakEntryRef extends WeakReference<Object> {
    public final Object key;

    public WeakEntryRef(Object key, Object value, ReferenceQueue<Object> queue) {
        super(value, queue);
        this.key = key;
    }
}
