/*
 * Value object pairing a mutex with an optional subscriber, with equality, hashing and a string
 * form over both fields.
 */
package unnamed;

public final class Dependency {
    public final MutexLock mutex;
    public DependencySubscriber subscriber;

    public Dependency(MutexLockImpl mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) obj;
        if (!Intrinsics.areEqual(this.mutex, other.mutex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscriber, other.subscriber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // mutex must be non-null here, and a null subscriber hashes as 0. Because subscriber is
        // public and mutable, changing it while the object sits in a hash set or map breaks
        // lookups.
        int i = this.mutex.hashCode() * 31;
        DependencySubscriber subscriber = this.subscriber;
        return i + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
