package unnamed;

/** An attribute (a column) of an entity type. */
public interface TypeDescriptor extends FieldInfo {
}
