// Not in the served androidx.activity 1.2.4: the back-press dispatcher of later versions under the
// short name and short members that the merged helpers BackPressCallback and
// ActivityFunctionReference use.
package androidx.activity;

import java.util.ListIterator;

import unnamed.BackCallback;
import unnamed.DequeList;

/**
 * Hands a back press to the most recently added enabled callback: b holds the callbacks in the
 * order they were added, c the one whose back gesture is in progress, e whether any is enabled;
 * a runs when none is.
 */
public final class b {
    public final Runnable a;
    public final DequeList b = new DequeList();
    public BackCallback c;
    public boolean e;

    public b(Runnable fallback) {
        this.a = fallback;
    }

    /** Back pressed: the last enabled callback handles it, else the fallback runs. */
    public void b() {
        BackCallback callback = null;
        for (ListIterator it = b.listIterator(b.size()); it.hasPrevious() && callback == null; ) {
            BackCallback candidate = (BackCallback) it.previous();
            if (candidate.enabled) {
                callback = candidate;
            }
        }
        c = null;
        if (callback != null) {
            callback.handleOnBackPressed();
        } else if (a != null) {
            a.run();
        }
    }

    /** Recounts the enabled callbacks after one was added, removed, enabled or disabled. */
    public void d() {
        boolean any = false;
        for (Object callback : b) {
            any |= ((BackCallback) callback).enabled;
        }
        e = any;
    }
}
