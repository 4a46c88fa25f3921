package unnamed;

/** A view-model class and the factory that creates it from creation parameters. */
public final class InitializerEntry {
    public final Class type;
    public final Factory factory;

    public InitializerEntry(Class type, Factory factory) {
        this.type = type;
        this.factory = factory;
    }

    public interface Factory {
        Object create(CreationParams params);
    }
}
