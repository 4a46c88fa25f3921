package unnamed;

public interface ModelFactory {
    Model create(Class type);
}
