package unnamed;

/**
 * A described type: its numeric type id, its Java class and its name.
 */
public abstract class TypeInfo {
    public abstract int getTypeId();

    public abstract Class getJavaClass();

    public abstract String getName();
}
