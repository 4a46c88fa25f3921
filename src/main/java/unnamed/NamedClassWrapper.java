/*
 * Passes a raw class and type name straight to CollectionType.
 */
package unnamed;

public final class NamedClassWrapper
    extends CollectionType {
    public NamedClassWrapper(final Class<?> rawType, final String typeName) {
        super(rawType, typeName);
    }
}
