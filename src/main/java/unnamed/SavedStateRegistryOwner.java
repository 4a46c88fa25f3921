package unnamed;

/**
 * A {@link LifecycleOwner} that has an associated {@link SavedStateRegistry}.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
