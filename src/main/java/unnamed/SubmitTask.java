// Stand-in for a crash-reporting internal (not served): the write of a ChangeNotifier's values,
// run on the session's background executor. kind tells the owner's use of it.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SubmitTask implements Runnable {
    public final int kind;
    public final ChangeNotifier notifier;

    public SubmitTask(int kind, ChangeNotifier notifier) {
        this.kind = kind;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        notifier.pending.set(null);
        List<String> values = null;
        // Only values changed since the last write are written; the mark is cleared under the
        // same lock that sets it.
        synchronized (notifier) {
            if (notifier.state.isMarked()) {
                Set<String> current = notifier.state.getReference();
                values = new ArrayList<>(current);
                notifier.state.set(current, false);
            }
        }
        if (values != null) {
            CrashlyticsFileSystem owner = notifier.owner;
            ((FileStore) owner.fileStore).write((String) owner.rootDir, notifier.internal ? "internal-keys" : "keys", values);
        }
    }
}
