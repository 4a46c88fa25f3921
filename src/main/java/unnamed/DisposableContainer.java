package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Holds disposables and disposes them all at once. Kind 1 keeps them in a list, kind 0 in a set.
 * One added after the container is disposed is disposed at once.
 */
public final class DisposableContainer implements DisposableHandle {
    public final int kind;
    public final Collection<Disposable> items;
    public boolean disposed;

    public DisposableContainer(int kind) {
        this.kind = kind;
        this.items = kind == 1 ? new ArrayList<>() : new LinkedHashSet<>();
    }

    public boolean add(Disposable disposable) {
        synchronized (this) {
            if (!disposed) {
                items.add(disposable);
                return true;
            }
        }
        disposable.dispose();
        return false;
    }

    public boolean remove(Disposable disposable) {
        synchronized (this) {
            return !disposed && items.remove(disposable);
        }
    }

    public void removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
        }
    }

    @Override
    public void dispose() {
        ArrayList<Disposable> toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = new ArrayList<>(items);
            items.clear();
        }
        for (Disposable disposable : toDispose) {
            disposable.dispose();
        }
    }

    @Override
    public synchronized boolean isDisposed() {
        return disposed;
    }
}
