/*
 * Converts values between a mapped Java type and a persisted representation.
 */
package unnamed;

public interface PersistenceConverter {
    Object convertToMapped(Class clazz, Object data);

    Object convertToPersisted(Object data);

    Class getMappedType();

    Integer getPersistedSize();

    Class getPersistedType();
}
