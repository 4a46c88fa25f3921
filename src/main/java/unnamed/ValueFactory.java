package unnamed;

/**
 * Creates a value on each call; as a {@link ValueProvider} it provides a newly created one.
 */
public interface ValueFactory extends ValueProvider {
    Object create();

    @Override
    default Object get() {
        return create();
    }
}
