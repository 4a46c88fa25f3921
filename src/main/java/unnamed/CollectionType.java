package unnamed;

/** An attribute of an entity: its Java type, column name, owning type and key and alias flags. */
public class CollectionType implements TypeDescriptor {
    public final Class rawType;
    public final String name;
    public Object declaringType;
    /** Non-null when the collection keeps its order. */
    public Object ordered;
    public boolean primaryKey;
    public boolean aliased;
    public String alias;
    public boolean restricted;
    public boolean permitted;

    public CollectionType(Class rawType, String name) {
        this.rawType = rawType;
        this.name = name;
    }

    public boolean isRestricted() {
        return restricted;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public FieldInfo getEnclosing() {
        return null;
    }

    @Override
    public Class getRawClass() {
        return rawType;
    }
}
