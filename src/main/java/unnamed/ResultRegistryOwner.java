package unnamed;

/** Owns the registry that activity results are delivered through. */
public interface ResultRegistryOwner {
    androidx.activity.result.ActivityResultRegistry getResultRegistry();
}
