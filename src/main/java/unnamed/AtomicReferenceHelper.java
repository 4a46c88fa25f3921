package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposal through an atomic reference field: once disposed, the field holds DISPOSED and any
 * later resource set into it is disposed at once.
 */
public final class AtomicReferenceHelper {

    public static final Disposable DISPOSED = () -> {
    };

    /** Disposes the held resource, if any, and marks the field disposed. */
    public static boolean dispose(AtomicReference field) {
        Object current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current instanceof Disposable) {
                    ((Disposable) current).dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets d into an empty field. When the field is already set or disposed, d is disposed and
     * false is returned.
     */
    public static boolean setOnce(AtomicReference field, Object d) {
        Checks.checkNotNull(d, "d is null");
        if (!field.compareAndSet(null, d)) {
            if (d instanceof Disposable) {
                ((Disposable) d).dispose();
            }
            return false;
        }
        return true;
    }
}
