package unnamed;

/** Creates the object registered for a class. */
public interface ViewModelFactory {
    BaseHolder getInitializer(Class type, CreationParams params);
}
