// Stand-in for a crash-reporting internal (not served): the values of a session's user data (the
// app's own or the internal ones), marked when they change. SubmitTask writes them to the
// session's FileStore; pending holds the one write waiting to run. Nothing is sent.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class ChangeNotifier {
    public final CrashlyticsFileSystem owner;
    public final boolean internal;
    public final AtomicMarkableReference<Set<String>> state = new AtomicMarkableReference<>(new LinkedHashSet<>(), false);
    public final AtomicReference<Runnable> pending = new AtomicReference<>(null);

    public ChangeNotifier(CrashlyticsFileSystem owner, boolean internal) {
        this.owner = owner;
        this.internal = internal;
    }
}
